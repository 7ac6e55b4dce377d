package app.bindings;

import android.view.View;
import android.widget.RelativeLayout;

import E3.a_2;

/**
 * Binding with no child views; the root layout is its only reference.
 */
public final class RelativeLayoutBinding implements a_2 {

    public final RelativeLayout rootView;

    public RelativeLayoutBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
