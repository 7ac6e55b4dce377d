/*
 * Click listener for three fragments, chosen by kind. Kind 0 confirms through a TelraRixFragment's
 * presenter, kind 1 toggles the flash in a payment scanner, and any other kind closes signing
 * settings by notifying the host activity. Target is cast according to kind on each click, so the
 * kind given to the constructor must match the fragment.
 */
package telrarix;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.fragment.BaseMvpFragment;
import app.meeting.booking2.TelraRixPresenter2;
import app.ocr.recognition.PaymentScanPresenter;
import app.payment4.PaymentScannerFragment;
import nb.features.signing_settings.view.SigningSettingsFragment;

public final class SigningSettingsClickListener implements View.OnClickListener {

    public final int kind;

    public final BaseMvpFragment target;

    public SigningSettingsClickListener(BaseMvpFragment fragment, int kind)
    {
        this.kind = kind;
        target = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {

        switch (this.kind) {
            case 0:
                // kind 0 only works when target is a TelraRixFragment.
                TelraRixPresenter2 telraRixPresenter2 = (TelraRixPresenter2) ((TelraRixFragment) target).getPresenter();
                telraRixPresenter2.onConfirmClicked();

                return;
            case 1:
                PaymentScannerFragment paymentScannerFragment = (PaymentScannerFragment) target;
                PaymentScanPresenter paymentScanPresenter = (PaymentScanPresenter) paymentScannerFragment.getPresenter();
                paymentScanPresenter.toggleFlash();

                return;
            default:
                SigningSettingsFragment signingSettingsFragment = (SigningSettingsFragment) target;
                FragmentActivity activity = signingSettingsFragment.getActivity();
                // The close call happens only when the host activity implements
                // SettingsCloseListener. A null activity, as on a detached fragment, or any other
                // activity makes the click do nothing.
                if (activity instanceof SigningSettingsFragment.SettingsCloseListener) {
                    SigningSettingsFragment.SettingsCloseListener settingsCloseListener = (SigningSettingsFragment.SettingsCloseListener) activity;
                    settingsCloseListener.onFinished();
                }
                return;
        }
    }
}
