/*
 * Wraps a single NccDoubleTextItem supplied by the caller as a view binding, and getRoot returns
 * that same item.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.cydalia.ncc.NccDoubleTextItem;

public final class DoubleTextItemBinding implements ViewBinding {
    public final NccDoubleTextItem item;

    public DoubleTextItemBinding(NccDoubleTextItem item) {
        this.item = item;
    }

    @Override
    public final View getRoot() {
        return item;
    }
}
