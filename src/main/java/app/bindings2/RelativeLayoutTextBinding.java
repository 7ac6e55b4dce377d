/*
 * Holds a RelativeLayout root and a TextView supplied by the caller; with no bind or inflate here,
 * the caller finds both views itself.
 */
package app.bindings2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class RelativeLayoutTextBinding implements ViewBinding {

    public final RelativeLayout root;

    public final TextView text;

    public RelativeLayoutTextBinding(RelativeLayout root, TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
