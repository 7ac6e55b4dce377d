/*
 * Inflates the home-screen product widget layout and binds its error item, shimmer wait animation,
 * card container and nested two-row product layout. The two-argument inflate always inflates
 * without attaching, looks up each required child by ID in order, and throws a
 * NullPointerException naming the first absent ID. The three-argument form calls it, then adds the
 * root to the parent if asked.
 */
package app.home.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.cydalia.ncc.NccSingleTextItem;

import faq.model.common.uitoolkit.widget.ShimmerAnimation;
import nb.features.home.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductWidgetBinding implements ViewBinding {
    public final CardView rootView;
    public final NccSingleTextItem errorView;
    public final ShimmerAnimation waitAnimation;
    public final CardView container;
    public final TwoRowProductBinding twoRowProduct;

    public ProductWidgetBinding(CardView rootView, NccSingleTextItem errorView, ShimmerAnimation waitAnimation, CardView container, TwoRowProductBinding twoRowProduct) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.waitAnimation = waitAnimation;
        this.container = container;
        this.twoRowProduct = twoRowProduct;
    }

    /** The standard view-binding form: inflates like {@link #inflate(LayoutInflater, ViewGroup)}, then adds the root to parent when attachToParent. */
    public static ProductWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        ProductWidgetBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            // A null parent with attachToParent true fails here. addView runs only after the whole
            // lookup chain has succeeded, so a failed bind leaves parent untouched.
            parent.addView(binding.rootView);
        }
        return binding;
    }

    public static ProductWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // With attachToParent false, inflate returns the layout's own root, which is later cast to
        // CardView, while parent still supplies layout parameters.
        View rootView = inflater.inflate(R.layout.homescreen_product_widget_layout, parent, false);
        int id = R.id.error_view;
        NccSingleTextItem errorView = (NccSingleTextItem) ViewBindings.findChildViewById(rootView, id);
        if (errorView != null) {
            id = R.id.homescreen_widget_wait;
            ShimmerAnimation waitAnimation = (ShimmerAnimation) ViewBindings.findChildViewById(rootView, id);
            if (waitAnimation != null) {
                // The root doubles as the container, so the binding's rootView and container
                // fields refer to the same CardView.
                CardView container = (CardView) rootView;
                id = R.id.two_row_product_layout;
                View twoRowProduct = ViewBindings.findChildViewById(rootView, id);
                if (twoRowProduct != null) {
                    // The nested layout is cast to RelativeLayout and wrapped in its own binding
                    // without any lookups inside it.
                    TwoRowProductBinding binding_twoRowProduct = new TwoRowProductBinding((RelativeLayout) twoRowProduct);
                    return new ProductWidgetBinding(container, errorView, waitAnimation, container, binding_twoRowProduct);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
