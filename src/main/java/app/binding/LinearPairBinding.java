/*
 * Keeps two LinearLayouts supplied by the caller and exposes first as the root through getRoot;
 * second is reachable only through its field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LinearPairBinding implements ViewBinding {
    public final LinearLayout first;
    public final LinearLayout second;

    public LinearPairBinding(LinearLayout first, LinearLayout second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final View getRoot() {
        return first;
    }
}
