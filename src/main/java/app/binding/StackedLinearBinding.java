/*
 * Pairs two LinearLayouts supplied by the caller; getRoot returns top, so bottom is reached only
 * through its own field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class StackedLinearBinding implements ViewBinding {
    public final LinearLayout top;
    public final LinearLayout bottom;

    public StackedLinearBinding(LinearLayout top, LinearLayout bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public final View getRoot() {
        return top;
    }
}
