/*
 * Wraps one NccButton and its LinearLayout root, which getRoot returns; both references are fixed
 * at construction and no view lookup is done.
 */
package app.binding2;

import viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;

import com.cydalia.ncc.NccButton;

public final class ButtonBinding implements ViewBinding {
    public final NccButton button;
    public final LinearLayout root;

    public ButtonBinding(LinearLayout linearLayout, NccButton nccButton) {
        this.root = linearLayout;
        this.button = nccButton;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
