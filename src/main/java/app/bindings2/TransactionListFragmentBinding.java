/*
 * Inflates transaction_list_fragment unattached and binds a CoordinatorLayout root with an error
 * view, a search bar, a SwipeRefreshLayout, a RecyclerView and an activity indicator. The search
 * bar comes from a ConstraintLayout found by the id search; its own children are looked up next,
 * and some of them build an InsightsSettingsView. The remaining views are found below the root. A
 * missing view throws NullPointerException naming its id, taking resources from either the search
 * view or the root depending on where the chain stopped.
 */
package app.bindings2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.cydalia.ncc.NccActivityIndicator;
import com.cydalia.ncc.NccDoubleTextItem;
import com.cydalia.ncc.NccError;
import com.cydalia.ncc.NccInputField;

import nb.features.products_common.R;

public final class TransactionListFragmentBinding implements ViewBinding {

    public final CoordinatorLayout root;

    public final NccError error;

    /**
     * Built inside inflate from the search ConstraintLayout, passed twice, plus its input field
     * and time filter.
     */
    public final InsightsSettingsView searchBar;

    public final SwipeRefreshLayout refreshLayout;

    public final RecyclerView recyclerView;

    public final NccActivityIndicator activityIndicator;

    public static TransactionListFragmentBinding inflate(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.transaction_list_fragment, container, false);
        int viewId = R.id.error_view;
        NccError errorView = ViewBindings.findChildViewById(rootView, viewId);
        // Views missing below the search bar are reported against the root view
        lookup: {
            if (errorView != null) {
                viewId = R.id.search;
                View search = ViewBindings.findChildViewById(rootView, viewId);
                if (search != null) {
                    viewId = R.id.chip_group;
                    // From here the lookups search inside search rather than rootView, so these
                    // ids must be descendants of the search view.
                    ChipGroup chipGroup = ViewBindings.findChildViewById(search, viewId);
                    if (chipGroup != null) {
                        viewId = R.id.chip_scroll;
                        HorizontalScrollView chipScroll = ViewBindings.findChildViewById(search, viewId);
                        if (chipScroll != null) {
                            // The cast runs only after chip_group and chip_scroll are found; a
                            // search view that is not a ConstraintLayout throws ClassCastException
                            // here.
                            ConstraintLayout layout = (ConstraintLayout) search;
                            viewId = R.id.search_input_field;
                            NccInputField inputField = ViewBindings.findChildViewById(search, viewId);
                            if (inputField != null) {
                                // text_set_filter, like chip_group and chip_scroll, must exist for
                                // inflate to succeed, yet none of the three reaches the binding.
                                viewId = R.id.text_set_filter;
                                TextView textSetFilter = ViewBindings.findChildViewById(search, viewId);
                                if (textSetFilter != null) {
                                    viewId = R.id.time_filter;
                                    NccDoubleTextItem timeFilter = ViewBindings.findChildViewById(search, viewId);
                                    if (timeFilter != null) {
                                        // The same ConstraintLayout goes in as both the first and
                                        // the second argument.
                                        InsightsSettingsView insightsSettingsView = new InsightsSettingsView(layout, layout, inputField, timeFilter);
                                        viewId = R.id.swipeToRefresh;
                                        // The lookups return to rootView for the remaining three
                                        // views.
                                        SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, viewId);
                                        if (refreshLayout != null) {
                                            viewId = R.id.transaction_recyclerview;
                                            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, viewId);
                                            if (recyclerView != null) {
                                                viewId = R.id.transaction_wait_animation;
                                                NccActivityIndicator activityIndicator = ViewBindings.findChildViewById(rootView, viewId);
                                                if (activityIndicator != null) {
                                                    return new TransactionListFragmentBinding((CoordinatorLayout) rootView, errorView, insightsSettingsView, refreshLayout, recyclerView, activityIndicator);
                                                }
                                            }
                                        }
                                        // Leaving the labeled block skips the throw that uses
                                        // search's resources and lands on the final throw. For
                                        // example, a missing swipeToRefresh arrives there with
                                        // viewId still set to swipeToRefresh.
                                        break lookup;
                                    }
                                }
                            }
                        }
                    }
                    // Reached when search exists but one of its children up to time_filter is
                    // missing. For example, an absent text_set_filter is named using search's
                    // resources.
                    String resourceName = search.getResources().getResourceName(viewId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
            }
        }
        // Also reached directly when error_view or search itself is absent, because those if
        // blocks fall through without throwing.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public TransactionListFragmentBinding(CoordinatorLayout root, NccError error, InsightsSettingsView searchBar, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, NccActivityIndicator activityIndicator) {
        this.root = root;
        this.error = error;
        this.searchBar = searchBar;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.activityIndicator = activityIndicator;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
