/*
 * Runs one of several UI actions chosen by kind, casting target to the type that branch needs.
 * Kind 1 shows clipboard text that passes the presenter's validator. Kind 2 ends and stops a
 * meeting session. Other kinds ask the beneficiary view to confirm a beneficiary for payment.
 */
package textfield

import android.content.ClipData
import app.ocr.recognition.PaymentResultPresenter
import app.payment.ocr.PaymentResultPresenterCallback
import app.payment4.VirtualBarcodeInputFragment
import meeting.MeetingPresenter
import beneficiary.BeneficiaryDetailPresenter

/**
 * kind picks the branch and the type target must have. Any kind other than 1 or 2 treats target
 * as BeneficiaryDetailPresenter (kind 0, a library arm, is in ActionRunnableLibraryArms.kt).
 */
class ActionRunnable(val kind: Int, val target: Any?) : Runnable {

    override fun run() {
        when (kind) {
            // Kind 0 came from Material's dropdown end-icon delegate (popup state of its
            // AutoCompleteTextView); it is in ActionRunnableLibraryArms.kt.
            1 -> {
                val fragment = target as VirtualBarcodeInputFragment
                val presenter = fragment.presenter as PaymentResultPresenter
                val appCompatActivity = fragment.requireActivity()
                val clipboardManager = presenter.clipboardManager
                val validator = presenter.validator
                var clipboardText: String?
                try {
                    if (!clipboardManager.hasPrimaryClip()) {
                        clipboardText = null
                    } else {
                        val primaryClip = clipboardManager.getPrimaryClip()
                        if (primaryClip != null) {
                            // Only the first item is read.
                            val itemAt = primaryClip.getItemAt(0)
                            // coerceToText uses the activity as context, so a non-text item such
                            // as a URI can still yield text that is then validated.
                            clipboardText = itemAt.coerceToText(appCompatActivity).toString()
                            if (!(validator.validate(clipboardText) )) {
                                clipboardText = null
                            }
                        } else {
                            clipboardText = null
                        }
                    }
                } catch (e: SecurityException) {
                    // Denied clipboard access is handled the same way as an empty clipboard.
                    clipboardText = null
                }
                if (clipboardText != null) {
                    presenter.view().showMessage(clipboardText)
                    val clipData = ClipData.newPlainText("", "")
                    val callback = PaymentResultPresenterCallback(presenter, clipData)
                    N8.j_2(callback).q(c9.a_2.b).o()
                }
            }
            2 -> {
                val connection = (target as MeetingPresenter).session
                connection.endCall(false)
                connection.stop()
            }
            else -> {
                val presenter = target as BeneficiaryDetailPresenter
                val view = presenter.view()
                // The beneficiary is read when the runnable executes, so the one current at that
                // moment is confirmed, not the one current when the runnable was created.
                val beneficiary = presenter.beneficiary
                view.confirmBeneficiaryForPayment(presenter.paymentBeneficiaryCallback, beneficiary)
            }
        }
    }
}
