/*
 * Inflates product_header_container, whose root is a single TextView, and stores that one view as
 * both root and text.
 */
package app.bindings2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import nb.features.products_common.R;

public final class ProductHeaderContainerBinding implements ViewBinding {

    public final TextView root;

    public final TextView text;

    public static ProductHeaderContainerBinding inflate(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.product_header_container, container, false);
        // Checks the inflated view before the cast; a null result throws NullPointerException with
        // the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        TextView textView = (TextView) rootView;
        // Both fields receive the same TextView, so text and getRoot refer to one view.
        return new ProductHeaderContainerBinding(textView, textView);
    }

    public ProductHeaderContainerBinding(TextView root, TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
