/*
 * Binds a layout that is a bare RelativeLayout with no child fields; getRoot returns that same
 * view.
 */
package app.binding2;

import viewbinding.ViewBinding;

import android.view.View;
import android.widget.RelativeLayout;

public final class RelativeLayoutBinding implements ViewBinding {
    public final RelativeLayout root;

    public RelativeLayoutBinding(RelativeLayout relativeLayout) {
        this.root = relativeLayout;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
