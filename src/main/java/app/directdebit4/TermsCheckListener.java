/*
 * Terms checkbox listener that logs an interaction on every change, checked or unchecked, and then
 * has the fragment revalidate its input.
 */
package app.directdebit4;

import android.widget.CompoundButton;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;

public final class TermsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ApplyAgreementFragment fragment;

    public TermsCheckListener(ApplyAgreementFragment applyAgreementFragment) {
        this.fragment = applyAgreementFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The new checked state z is not read or passed on.
        Analytics.trackInteraction("accept-terms-and-conditions", InteractionEvent.ComponentType.BUTTON);
        this.fragment.validateInput();
    }
}
