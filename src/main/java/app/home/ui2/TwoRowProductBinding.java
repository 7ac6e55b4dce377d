/*
 * Wraps the RelativeLayout of the two-row product layout. ProductWidgetBinding creates it during
 * inflate, and getRoot returns that same layout.
 */
package app.home.ui2;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;

public final class TwoRowProductBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public TwoRowProductBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
