/*
 * Dispatches a launched activity's result to the fragment that registered this callback, choosing
 * the branch by the type fixed at construction. Each branch casts host to the fragment class it
 * expects, so pairing a type with another host throws ClassCastException when a result arrives.
 * Types 0 to 2 act only on one result code each, and every other type falls to the card branch.
 */
package app.navigation2

import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import app.cards.ui2.CardActionsFragment2
import app.loan.invoice.PaymentSpeed
import app.payment.form.PaymentFormPresenter
import app.payment.ui.PaymentFormFragment
import app.ui5.LoginBaseFragment
import telrarix.MeetingArguments

class ActivityResultRouter(
    private val type: Int,
    private val host: Fragment,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val activityResult = result
        when (type) {
            0 -> {
                if (activityResult.resultCode == 6523) {
                    // A 6523 result that lacks this extra throws instead of being skipped.
                    val message = activityResult.data?.getStringExtra("einvoice_add_response")
                        ?: throw IllegalArgumentException("Required value was null.")
                    EInvoiceLauncherFragment.launchDialog(host as EInvoiceLauncherFragment, message)
                }
            }
            1 -> {
                if (activityResult.resultCode == 101) {
                    val data = activityResult.data
                    if (data != null) {
                        val extras = data.extras
                        val selectedSpeed = if (extras != null) {
                            // From API 33 the speed is read through MeetingArguments, while older
                            // releases use the untyped getSerializable with the extra key; both
                            // cast with as?, so a value of the wrong type gives null and nothing
                            // is forwarded.
                            if (Build.VERSION.SDK_INT >= 33) {
                                MeetingArguments.getPaymentSpeed(extras) as? PaymentSpeed
                            } else {
                                extras.getSerializable("extra_payment_speed") as? PaymentSpeed
                            }
                        } else {
                            null
                        }
                        if (selectedSpeed != null) {
                            ((host as PaymentFormFragment).presenter as PaymentFormPresenter).onPaymentSpeedSelected(selectedSpeed)
                        }
                    }
                }
            }
            2 -> {
                if (activityResult.resultCode == 1) {
                    val activity = (host as LoginBaseFragment).activity
                    (activity as? LoginBaseFragment.LoginBaseListener)?.showError(null)
                }
            }
            else -> {
                // The presenter is read before the code check, so the host cast runs for every
                // result; -1 is Activity.RESULT_OK.
                val microWebAppsPresenter = (host as CardActionsFragment2).presenter
                if (activityResult.resultCode == -1) {
                    microWebAppsPresenter.cardService.shutdown()
                }
            }
        }
    }
}
