/*
 * Inflates transaction_details_fragment unattached and requires an error view, a RecyclerView and
 * an activity indicator under a CoordinatorLayout root. Each child is stored under two field
 * names. The lookups run in that order, and the first null leaves its id in viewId, which the
 * thrown NullPointerException names.
 */
package app.bindings2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalia.ncc.NccActivityIndicator;
import com.cydalia.ncc.NccError;

import nb.features.products_common.R;

public final class TransactionDetailsFragmentBinding implements ViewBinding {

    public final CoordinatorLayout root;

    public final NccError error;
    /** {@link #error}, under the name its callers read. */
    public final NccError transactionDetailsError;

    public final RecyclerView recyclerView;
    /** {@link #recyclerView}, under the name its callers read. */
    public final RecyclerView transactionDetailsRecyclerview;

    public final NccActivityIndicator activityIndicator;
    /** {@link #activityIndicator}, under the name its callers read. */
    public final NccActivityIndicator transactionDetailsWaitAnimation;

    public static TransactionDetailsFragmentBinding inflate(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.transaction_details_fragment, container, false);
        int viewId = R.id.transaction_details_error;
        NccError error = ViewBindings.findChildViewById(rootView, viewId);
        if (error != null) {
            viewId = R.id.transaction_details_recyclerview;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, viewId);
            if (recyclerView != null) {
                viewId = R.id.transaction_details_wait_animation;
                NccActivityIndicator activityIndicator = ViewBindings.findChildViewById(rootView, viewId);
                if (activityIndicator != null) {
                    // The cast expects the layout root to be a CoordinatorLayout; any other type
                    // throws ClassCastException after all three children were found.
                    return new TransactionDetailsFragmentBinding((CoordinatorLayout) rootView, error, recyclerView, activityIndicator);
                }
            }
        }
        // For example, a layout lacking transaction_details_wait_animation passes the first two
        // checks and reports transaction_details_wait_animation.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Each alias is filled from the same parameter, so error and transactionDetailsError, and the
     * two other pairs, each hold one instance. Keeping the pairs in step depends on these paired
     * assignments.
     */
    public TransactionDetailsFragmentBinding(CoordinatorLayout root, NccError error, RecyclerView recyclerView, NccActivityIndicator activityIndicator) {
        this.root = root;
        this.error = error;
        this.transactionDetailsError = error;
        this.recyclerView = recyclerView;
        this.transactionDetailsRecyclerview = recyclerView;
        this.activityIndicator = activityIndicator;
        this.transactionDetailsWaitAnimation = activityIndicator;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
