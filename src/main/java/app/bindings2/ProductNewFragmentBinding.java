/*
 * Inflates product_new_fragment unattached under a SwipeRefreshLayout root and exposes an error
 * card, its error view, a loading screen and the widgets container. Five child lookups run in
 * order, each overwriting viewId, so a missing view raises NullPointerException naming the first
 * absent id. The root is also stored as refreshLayout, so both fields hold one object.
 */
package app.bindings2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalia.ncc.NccError;
import com.cydalia.ncc.NccLoadingScreen;

import nb.features.products_common.R;

public final class ProductNewFragmentBinding implements ViewBinding {

    public final SwipeRefreshLayout root;

    public final CardView card;

    public final NccError error;

    public final NccLoadingScreen loadingScreen;

    public final LinearLayout widgets;

    public final SwipeRefreshLayout refreshLayout;

    public static ProductNewFragmentBinding inflate(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.product_new_fragment, container, false);
        int viewId = R.id.all_failed_error;
        // card comes from the all_failed_error id and error from all_failed_error_text, so the
        // field names differ from the ids they are bound by.
        CardView cardView = ViewBindings.findChildViewById(rootView, viewId);
        if (cardView != null) {
            viewId = R.id.all_failed_error_text;
            NccError errorText = ViewBindings.findChildViewById(rootView, viewId);
            if (errorText != null) {
                viewId = R.id.loading_screen;
                NccLoadingScreen loadingScreen = ViewBindings.findChildViewById(rootView, viewId);
                if (loadingScreen != null) {
                    viewId = R.id.product_scrollview;
                    // The scroll view must exist for inflate to succeed, but it is not kept in the
                    // binding.
                    NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, viewId);
                    if (scrollView != null) {
                        viewId = R.id.product_widgets;
                        LinearLayout widgets = ViewBindings.findChildViewById(rootView, viewId);
                        if (widgets != null) {
                            // rootView is cast to SwipeRefreshLayout twice, filling root and
                            // refreshLayout with the same instance. A root of another type fails
                            // here with ClassCastException.
                            return new ProductNewFragmentBinding((SwipeRefreshLayout) rootView, cardView, errorText, loadingScreen, widgets, (SwipeRefreshLayout) rootView);
                        }
                    }
                }
            }
        }
        // viewId names the lookup that failed. For example, when the card and error checks pass
        // but loading_screen is absent, the message names loading_screen.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ProductNewFragmentBinding(SwipeRefreshLayout root, CardView card, NccError error, NccLoadingScreen loadingScreen, LinearLayout widgets, SwipeRefreshLayout refreshLayout) {
        this.root = root;
        this.card = card;
        this.error = error;
        this.loadingScreen = loadingScreen;
        this.widgets = widgets;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
