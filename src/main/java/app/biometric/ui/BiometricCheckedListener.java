/*
 * Relays a toggle's checked state to the biometric setup view. On each change it takes the
 * fragment's presenter, gets its view and passes isChecked to setFingerprintEnabled.
 */
package app.biometric.ui;

import android.widget.CompoundButton;

import biometric.enrolment.BiometricEnrolmentPresenter;
import nb.features.biometric.view.BiometricSetupFragment;

public final class BiometricCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final BiometricSetupFragment fragment;

    public BiometricCheckedListener(BiometricSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Both casts throw ClassCastException if the presenter is not a
        // BiometricEnrolmentPresenter or its view is not a BiometricSetupView.
        BiometricSetupView view = (BiometricSetupView) ((BiometricEnrolmentPresenter)
            this.fragment.getPresenter()).getView();
        view.setFingerprintEnabled(isChecked);
    }
}
