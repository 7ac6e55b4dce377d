/*
 * Turns any checked-state change it receives into a click on the binding's yearly view, whatever
 * the new value. If the host fragment's binding is null at that moment, it throws
 * IllegalArgumentException instead of clicking.
 */
package app.settings.logout;

import app.ui.binding.ModeSelectorBinding;

import android.widget.CompoundButton;

public final class ConfirmSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ResolutionSelectorFragment host;

    public ConfirmSwitchListener(ResolutionSelectorFragment resolutionSelectorFragment) {
        this.host = resolutionSelectorFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        ModeSelectorBinding modeSelectorBinding = this.host.getBinding();
        if (modeSelectorBinding != null) {
            modeSelectorBinding.yearly.callOnClick();
        } else {
            throw new IllegalArgumentException("Required value was null.");
        }
    }
}
