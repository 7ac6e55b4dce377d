/*
 * Handles results from activities launched by several screens, selected by mode. Modes 0 and 1
 * apply the same transfer-speed choice, each to a different fragment type. Mode 2 turns a signing
 * activity's result into JSON shown through the support presenter's view, or into a cancel notice.
 * Any other mode tells the guidance fragment's listener that a selection was made.
 */
package app.actions

import app.authentication.AuthStatus
import app.crossborder.CrossBorderPaymentPresenter2
import app.events.MwaSigningCompleteEvent
import presenter.SupportPresenter
import ci.SigningComplete
import ci.SigningError
import app.ui.listeners2.PaymentInfoFragment
import nb.features.authentication.signing.SigningActivity
import nb.features.microwebapps.view.CalvaFenFragment
import nb.features.signing_settings.view.SigningMethodGuidanceFragment
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import androidx.activity.result.ActivityResultCallback
class SigningResultHandler(val mode: Int, val owner: Fragment) :
    ActivityResultCallback<Any> {
    override fun onActivityResult(result: Any) {
        val res = result as ActivityResult
        when (mode) {
            0 -> {
                val data = res.data
                if (data != null) {
                    val speed = data.getStringExtra("EXTRA_SPEED")
                    // Only "express" counts as urgent; null or any other value does not, and the
                    // raw value still goes to setUrgency.
                    val isUrgent = (speed == "express")
                    val f = owner as CrossborderPaymentInfoFragment
                    f.setTransferSpeedUrgent(isUrgent)
                    val p = f.presenter as CrossBorderPaymentPresenter2
                    p.setUrgency(speed)
                    f.binding.transferSpeedSelector.requestFocus()
                }
            }

            1 -> {
                val data = res.data
                if (data != null) {
                    val speed = data.getStringExtra("EXTRA_SPEED")
                    val isUrgent = (speed == "express")
                    // Same steps as mode 0, but the owner is cast to PaymentInfoFragment.
                    val f = owner as PaymentInfoFragment
                    f.setTransferSpeedUrgent(isUrgent)
                    val p = f.presenter as CrossBorderPaymentPresenter2
                    p.setUrgency(speed)
                    f.binding.transferSpeedSelector.requestFocus()
                }
            }

            2 -> {
                val resultCode = res.resultCode
                val f = owner as CalvaFenFragment
                val data = res.data
                // Starts empty so the JSON still holds a string when the intent has no reference
                // or error code.
                var ref = ""
                when (resultCode) {
                    -1 -> {
                        val p = f.presenter as SupportPresenter
                        if (data != null) {
                            ref = data.getStringExtra("order_reference") ?: ""
                        }
                        val assignment = data?.getStringExtra("code")
                        val code = AuthStatus.AuthStatusCode.ASSIGNMENT_PENDING
                        p.getView()
                            .showConfirm(p.gson.toJson(SigningComplete(assignment, ref)))
                        p.rxBus.post(MwaSigningCompleteEvent())
                    }

                    // 0 is Activity.RESULT_CANCELED.
                    0 -> {
                        val p = f.presenter as SupportPresenter
                        p.notifyCancelled()
                    }

                    // 1 is Activity.RESULT_FIRST_USER and is treated as a failed signing; codes
                    // other than -1, 0 and 1 do nothing.
                    1 -> {
                        val p = f.presenter as SupportPresenter
                        if (data != null) {
                            // Here ref holds the error code, and the same value fills both error
                            // and errorReason.
                            ref = SigningActivity.SigningIntents.getErrorCode(data)
                        }
                        var authCancelled = false
                        // A true "signing_cancelled" extra, or an "error_code" of
                        // "authentication_cancelled", counts as a cancel. With null data neither
                        // check passes, so the error JSON is sent with an empty ref.
                        if (data == null || !data.getBooleanExtra("signing_cancelled", false)) {
                            if (data != null) {
                                val errorCode = data.getStringExtra("error_code")
                                if (errorCode != null) {
                                    authCancelled = errorCode == "authentication_cancelled"
                                }
                            }
                            if (!authCancelled) {
                                p.getView()
                                    .showConfirm(p.gson.toJson(SigningError(error = ref, errorReason = ref)))
                                // Returning here skips notifyCancelled, so a failure produces only
                                // the error JSON.
                                return
                            }
                        }
                        p.notifyCancelled()
                    }
                }
            }

            else -> {
                val f = owner as SigningMethodGuidanceFragment
                val listener = f.listener
                // With no listener set, the result is dropped.
                listener?.onSelect()
            }
        }
    }
}
