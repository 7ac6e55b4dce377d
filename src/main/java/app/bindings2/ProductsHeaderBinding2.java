/*
 * Binds five child views of an existing ProductsHeader, which is itself the root, so there is no
 * inflate. The lookups run primary label, reload image, secondary label, first underline, then the
 * view with id view. The first missing one stops the chain, and its id is named in the thrown
 * NullPointerException.
 */
package app.bindings2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import faq.model.common.uitoolkit.widget.CompoundTextView;
import nb.features.products_common.R;
import nb.features.products_common.view.ProductsHeader;

public final class ProductsHeaderBinding2 implements ViewBinding {

    public final ProductsHeader root;

    public final CompoundTextView primaryLabel;

    public final ImageView reloadImage;

    public final TextView secondaryLabel;

    public final View underline1;

    public final View underline2;

    /**
     * Takes a ProductsHeader rather than a plain View, so the root needs no cast and is the
     * argument itself.
     */
    public static ProductsHeaderBinding2 bind(ProductsHeader productsHeader) {
        int viewId = R.id.primary_label;
        CompoundTextView primaryLabel = ViewBindings.findChildViewById(productsHeader, viewId);
        if (primaryLabel != null) {
            viewId = R.id.reload_image;
            ImageView reloadImage = ViewBindings.findChildViewById(productsHeader, viewId);
            if (reloadImage != null) {
                viewId = R.id.secondary_label;
                TextView secondaryLabel = ViewBindings.findChildViewById(productsHeader, viewId);
                if (secondaryLabel != null) {
                    viewId = R.id.underline1;
                    View underline1 = ViewBindings.findChildViewById(productsHeader, viewId);
                    if (underline1 != null) {
                        // The second underline is looked up by the id view, not by an underline2
                        // id, and is then stored in underline2.
                        viewId = R.id.view;
                        View view = ViewBindings.findChildViewById(productsHeader, viewId);
                        if (view != null) {
                            return new ProductsHeaderBinding2(productsHeader, primaryLabel, reloadImage, secondaryLabel, underline1, view);
                        }
                    }
                }
            }
        }
        // Resource names come from productsHeader's resources. For example, if reload_image is
        // missing, viewId still holds reload_image and the message names it.
        String resourceName = productsHeader.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ProductsHeaderBinding2(ProductsHeader root, CompoundTextView primaryLabel, ImageView reloadImage, TextView secondaryLabel, View underline1, View underline2) {
        this.root = root;
        this.primaryLabel = primaryLabel;
        this.reloadImage = reloadImage;
        this.secondaryLabel = secondaryLabel;
        this.underline1 = underline1;
        this.underline2 = underline2;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
