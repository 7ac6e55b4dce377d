/*
 * Holds two NccDoubleTextItem views supplied by the caller as a binding, without any lookup or
 * checks of its own.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.cydalia.ncc.NccDoubleTextItem;

public final class DoubleTextPairBinding implements ViewBinding {
    public final NccDoubleTextItem first;
    public final NccDoubleTextItem second;

    public DoubleTextPairBinding(NccDoubleTextItem first, NccDoubleTextItem second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final View getRoot() {
        // Only the first item serves as root; the second is reachable solely through its field.
        return first;
    }
}
