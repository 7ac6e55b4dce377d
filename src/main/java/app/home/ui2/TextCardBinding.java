/*
 * View binding holding a ConstraintLayout root and one TextView label. It is built only through
 * its constructor, and getRoot returns the root.
 */
package app.home.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TextCardBinding implements ViewBinding {

    public final TextView label;
    public final ConstraintLayout rootView;

    public TextCardBinding(ConstraintLayout rootView, TextView label) {
        this.rootView = rootView;
        this.label = label;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
