package app.ui.listeners2;

import android.widget.CompoundButton;

import app.actions.CrossborderPaymentInfoFragment;
import app.biometric.ui.BiometricSetupView;
import app.crossborder.CrossBorderPaymentPresenter2;
import app.fragment.BaseMvpFragment;
import biometric.enrolment.BiometricEnrolmentPresenter;
import nb.features.biometric.view.BiometricSetupFragment;

/**
 * kind 0 expects a CrossborderPaymentInfoFragment and any other kind a BiometricSetupFragment; the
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
        ((CrossBorderPaymentPresenter2) ((CrossborderPaymentInfoFragment) fragment).getPresenter())
            .onOwnTransferToggled(checked);
        return;
      default:
        // The terms switch: the primary button is enabled only while it is checked (as the
        // fragment's own terms listener does).
        ((BiometricSetupView) ((BiometricEnrolmentPresenter) ((BiometricSetupFragment) fragment).getPresenter())
            .getView()).setPrimaryButtonEnabled(checked);
        return;
    }
  }
}
