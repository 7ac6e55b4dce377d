package app.wearables3

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.wearables.presenter.WearablesPresenter
import selnelio.TokenSummary

/**
 * Answer of the verify-device dialog (request key WEARABLES_VERIFICATION, VerifyDeviceClickListener):
 * when the user confirmed ("dialog_ok"), [fragment]'s presenter starts verifying [token], the device
 * that was clicked; a cancel does nothing.
 */
internal class VerificationResultListener(
    private val fragment: WearablesFragment,
    private val token: TokenSummary,
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (result.getBoolean("dialog_ok")) {
            (fragment.presenter as WearablesPresenter).verify(token)
        }
    }
}
