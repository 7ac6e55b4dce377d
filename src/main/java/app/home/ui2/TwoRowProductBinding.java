package app.home.ui2;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Binds a layout whose root RelativeLayout is the only view it keeps.
 */
public final class TwoRowProductBinding implements E3.a_2 {
    public final RelativeLayout rootView;

    public TwoRowProductBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
