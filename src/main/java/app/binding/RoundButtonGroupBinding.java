/*
 * Binds two NccRoundButtonGroup views passed in by the caller, with no lookups or checks.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.cydalia.ncc.NccRoundButtonGroup;

public final class RoundButtonGroupBinding implements ViewBinding {
    public final NccRoundButtonGroup buttonLeft;
    public final NccRoundButtonGroup buttonRight;

    public RoundButtonGroupBinding(NccRoundButtonGroup buttonLeft, NccRoundButtonGroup buttonRight) {
        this.buttonLeft = buttonLeft;
        this.buttonRight = buttonRight;
    }

    @Override
    public final View getRoot() {
        // The left group doubles as the root, so getRoot never returns the right group.
        return buttonLeft;
    }
}
