/*
 * One listener class serves two switches, chosen by variant. Variant 0 ignores the new value and
 * clicks the resolutionSelector of the CategoryHostFragment binding. Any other variant treats
 * target as ShakeToLogoutFragment and applies the value. A target of the wrong type for its
 * variant throws ClassCastException.
 */
package app.settings.logout;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import app.shake.ShakeToLogoutFragment;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

public final class ToggleSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int variant;
    public final androidx.fragment.app.Fragment target;

    public ToggleSwitchListener(int i, androidx.fragment.app.Fragment fragment) {
        this.variant = i;
        this.target = fragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.variant) {
            case 0:
                CategoryHostFragment host = (CategoryHostFragment) this.target;
                host.getBinding().resolutionSelector.callOnClick();
                return;
            default:
                ShakeToLogoutFragment fragment = (ShakeToLogoutFragment) this.target;
                // Saves the choice under shaketologout_enabled with apply(), which writes
                // asynchronously, then switches the detector to match and tracks an On or Off
                // interaction.
                SharedPreferences.Editor editor = fragment.sharedPreferences.edit();
                editor.putBoolean("shaketologout_enabled", z);
                editor.apply();
                fragment.shakeDetector.setEnabled(z);
                Analytics.tracker.trackInteraction("ShakeToLogOut-Settings", InteractionEvent.ComponentType.SELECTOR, z ? "On" : "Off", "", null, null);
                return;
        }
    }
}
