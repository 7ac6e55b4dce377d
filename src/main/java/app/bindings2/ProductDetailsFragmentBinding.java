/*
 * Inflates product_details_fragment unattached and exposes an error view, a RecyclerView and an
 * activity indicator found inside a FrameLayout root. Each child view is stored under a short name
 * and again under an id-based name. The root also fills the container field, so several fields
 * alias the same objects.
 */
package app.bindings2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalia.ncc.NccActivityIndicator;
import com.cydalia.ncc.NccError;

import nb.features.products_common.R;

public final class ProductDetailsFragmentBinding implements ViewBinding {

    public final FrameLayout root;

    public final NccError error;

    public final RecyclerView recyclerView;

    public final NccActivityIndicator activityIndicator;

    /**
     * Holds the same FrameLayout as root, because inflate passes rootView for both arguments.
     */
    public final FrameLayout container;

    /** The same views under the names of their ids (details_errorview, details_recyclerview, details_waitanimation). */
    public final NccError detailsErrorview;

    public final RecyclerView detailsRecyclerview;

    public final NccActivityIndicator detailsWaitanimation;

    /**
     * The lookups run error view, recycler view, then wait animation. The first one that returns
     * null leaves its id in viewId for the exception message.
     */
    public static ProductDetailsFragmentBinding inflate(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.product_details_fragment, container, false);
        int viewId = R.id.details_errorview;
        NccError errorView = ViewBindings.findChildViewById(rootView, viewId);
        if (errorView != null) {
            viewId = R.id.details_recyclerview;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, viewId);
            if (recyclerView != null) {
                viewId = R.id.details_waitanimation;
                NccActivityIndicator waitAnimation = ViewBindings.findChildViewById(rootView, viewId);
                if (waitAnimation != null) {
                    // rootView is cast twice, once for root and once for container. If the
                    // layout's root is not a FrameLayout, ClassCastException is thrown here.
                    return new ProductDetailsFragmentBinding((FrameLayout) rootView, errorView, recyclerView, waitAnimation, (FrameLayout) rootView);
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Each child view is copied into its alias field from the same parameter, so callers using
     * either name get the same instance. The pairs stay in step only through these paired
     * assignments.
     */
    public ProductDetailsFragmentBinding(FrameLayout root, NccError error, RecyclerView recyclerView, NccActivityIndicator activityIndicator, FrameLayout container) {
        this.root = root;
        this.error = error;
        this.recyclerView = recyclerView;
        this.activityIndicator = activityIndicator;
        this.container = container;
        this.detailsErrorview = error;
        this.detailsRecyclerview = recyclerView;
        this.detailsWaitanimation = activityIndicator;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
