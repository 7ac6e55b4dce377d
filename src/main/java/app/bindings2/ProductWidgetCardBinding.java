/*
 * Inflates product_widget_card with no parent and binds the LinearLayout widget_card inside a
 * FrameLayout root.
 */
package app.bindings2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nb.features.products_common.R;

public final class ProductWidgetCardBinding implements ViewBinding {

    public final FrameLayout root;

    public final LinearLayout widgetCard;

    public static ProductWidgetCardBinding inflate(LayoutInflater inflater) {
        // With a null parent, the returned view is the layout's own root, unattached. Its layout_
        // attributes produce no LayoutParams until a caller adds it to a parent.
        View rootView = inflater.inflate(R.layout.product_widget_card, null, false);
        int viewId = R.id.widget_card;
        LinearLayout widgetCard = ViewBindings.findChildViewById(rootView, viewId);
        if (widgetCard != null) {
            return new ProductWidgetCardBinding((FrameLayout) rootView, widgetCard);
        }
        // Reached only when widget_card is absent, so the exception always names that id.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ProductWidgetCardBinding(FrameLayout root, LinearLayout widgetCard) {
        this.root = root;
        this.widgetCard = widgetCard;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
