/*
 * Pairs two NccRoundButtonGroup views: the first is the bound view itself and the second is found
 * beneath it. Because of that, getRoot returns the first group rather than a separate container.
 */
package app.bindings2;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalia.ncc.NccRoundButtonGroup;

import nb.features.products_common.R;

public final class ButtonGroupsBinding implements ViewBinding {

    public final NccRoundButtonGroup firstGroup;

    public final NccRoundButtonGroup secondGroup;

    public ButtonGroupsBinding(NccRoundButtonGroup firstGroup, NccRoundButtonGroup secondGroup) {
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
    }

    /** Binds product_buttons_widget, whose root is the first group. */
    public static ButtonGroupsBinding bind(View rootView) {
        int viewId = R.id.second_group;
        // Only the second group needs a lookup, because the first group is rootView itself, which
        // is cast on the return line.
        NccRoundButtonGroup secondGroup = ViewBindings.findChildViewById(rootView, viewId);
        // When the child is missing, bind throws NullPointerException naming the id's resource
        // name instead of returning null.
        if (secondGroup == null) {
            String resourceName = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new ButtonGroupsBinding((NccRoundButtonGroup) rootView, secondGroup);
    }

    @Override
    public View getRoot() {
        return firstGroup;
    }
}
