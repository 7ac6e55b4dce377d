/*
 * Hides or shows the progress indicator of the agreement-upgrade screen to match a switch: checked
 * shows it, unchecked hides it.
 */
package app.activityresult;

import android.widget.CompoundButton;

import agreement.upgrade.AgreementUpgradePresenter;

import nb.features.agreements.view.UpgradeAgreementFragment;

public final class UpgradeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final UpgradeAgreementFragment fragment;

    public UpgradeSwitchListener(UpgradeAgreementFragment upgradeAgreementFragment) {
        this.fragment = upgradeAgreementFragment;
    }

    /**
     * The presenter is fetched from the fragment on every change rather than kept, and is cast to
     * AgreementUpgradePresenter, so the fragment must hold that presenter whenever the switch can
     * fire.
     */
    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        ((AgreementUpgradePresenter) this.fragment.getPresenter()).getView().setProgressVisible(z);
    }
}
