/*
 * Wraps a LinearLayout root and the BalanceAccountPicker found beneath it, so callers reach both
 * through typed fields. bind is the only factory, and getRoot hands back the root that the
 * ViewBinding contract asks for.
 */
package app.bindings2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nb.features.products_common.R;
import nb.features.products_common.payment.view.BalanceAccountPicker;

public final class BalanceAccountPickerBinding implements ViewBinding {

    public final LinearLayout root;

    public final BalanceAccountPicker picker;

    public BalanceAccountPickerBinding(LinearLayout root, BalanceAccountPicker picker) {
        this.root = root;
        this.picker = picker;
    }

    public static BalanceAccountPickerBinding bind(View rootView) {
        int viewId = R.id.balance_account_picker;
        // findChildViewById searches below rootView rather than rootView itself, so the picker
        // must be a descendant of the bound view.
        BalanceAccountPicker picker = ViewBindings.findChildViewById(rootView, viewId);
        if (picker == null) {
            String resourceName = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast expects the bound view to be a LinearLayout; a root of any other type throws
        // ClassCastException here.
        return new BalanceAccountPickerBinding((LinearLayout) rootView, picker);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
