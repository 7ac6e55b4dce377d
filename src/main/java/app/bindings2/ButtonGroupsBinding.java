package app.bindings2;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.cydalia.ncc.NccRoundButtonGroup;

public final class ButtonGroupsBinding implements ViewBinding {

    public final NccRoundButtonGroup firstGroup;

    public final NccRoundButtonGroup secondGroup;

    public ButtonGroupsBinding(NccRoundButtonGroup firstGroup, NccRoundButtonGroup secondGroup) {
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
    }

    @Override
    public View getRoot() {
        // The first group serves as the root view; there is no separate container.
        return firstGroup;
    }
}
