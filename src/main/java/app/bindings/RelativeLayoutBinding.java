/*
 * Minimal binding that wraps a RelativeLayout root with no child references and returns that root
 * unchanged from getRoot.
 */
package app.bindings;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;


public final class RelativeLayoutBinding implements ViewBinding {

    public final RelativeLayout rootView;

    public RelativeLayoutBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
