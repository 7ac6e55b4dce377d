package app.bindings2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/products_header.xml, written by hand (no view-binding generator runs in this build). */
public final class ProductsHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView secondaryLabel;
    public final ImageView reloadImage;

    public ProductsHeaderBinding(LinearLayout rootView, TextView secondaryLabel, ImageView reloadImage) {
        this.rootView = rootView;
        this.secondaryLabel = secondaryLabel;
        this.reloadImage = reloadImage;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ProductsHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProductsHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.products_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ProductsHeaderBinding bind(View rootView) {
        TextView secondaryLabel = ViewBindings.findChildViewById(rootView, R.id.secondary_label);
        if (secondaryLabel == null) {
            throw missing(rootView, R.id.secondary_label);
        }
        ImageView reloadImage = ViewBindings.findChildViewById(rootView, R.id.reload_image);
        if (reloadImage == null) {
            throw missing(rootView, R.id.reload_image);
        }
        return new ProductsHeaderBinding((LinearLayout) rootView, secondaryLabel, reloadImage);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
