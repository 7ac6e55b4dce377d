package app.ui.listeners2;

import android.widget.CompoundButton;

import app.biometric.ui.BiometricSetupView;
import app.crossborder.CrossBorderPaymentPresenter2;
import app.fragment.BaseMvpFragment;
import biometric.enrolment.BiometricEnrolmentPresenter;
import nb.features.biometric.view.BiometricSetupFragment;

/**
 * kind 0 expects a CrossborderSectionFragment and any other kind a BiometricSetupFragment; the
 * fragment, its presenter and, for other kinds, its view must match the casts, or
 * ClassCastException follows.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
  public final int kind;
  public final BaseMvpFragment fragment;

  public CheckedChangeListener(BaseMvpFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final void onCheckedChanged(CompoundButton button, boolean checked) {
    switch (kind) {
      case 0:
        ((CrossBorderPaymentPresenter2) ((CrossborderSectionFragment) fragment).mvpPresenter)
            .onOwnTransferToggled(checked);
        return;
      default:
        ((BiometricSetupView) ((BiometricEnrolmentPresenter) ((BiometricSetupFragment) fragment).mvpPresenter)
            .getView()).onBiometricToggled(checked);
        return;
    }
  }
}
