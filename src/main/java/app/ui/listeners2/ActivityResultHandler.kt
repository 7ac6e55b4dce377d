/*
 * Handles activity results for four screens, choosing one by set and casting owner to the matching
 * fragment. Set 0 always finishes the activity, and set 1 closes the agreement screen. Set 2
 * passes the payment outcome to the card repay listener, and any other set reports Tink consent
 * changes to the parent fragment manager or shows an error. Result codes -1 and 0 match RESULT_OK
 * and RESULT_CANCELED, and a code not listed in a branch is ignored.
 */
package app.ui.listeners2

import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.bundleOf
import app.actions4.PaymentDialogAction
import app.fragment.BaseFragment
import app.ui.util.EventUtils
import app.ui5.AgreementFragment
import faq.model.common.uitoolkit.R
import nb.features.cards.view.CardRepayTransferFragment
import nb.features.tink_common.enrol.view.TinkConsentFragment

class ActivityResultHandler(val owner: BaseFragment, val set: Int) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (set) {
            // The activity finishes whatever the result code is.
            0 -> {
                (owner as CrossborderFormFragment).requireActivity().finish()
            }
            1 -> {
                val resultCode = result.resultCode
                val agreementFragment = owner as AgreementFragment
                // OK and cancel both close the screen, and any other code leaves it open.
                when (resultCode) {
                    -1 -> {
                        agreementFragment.closeScreen()
                    }
                    0 -> {
                        agreementFragment.closeScreen()
                    }
                }
            }
            2 -> {
                val fragment = owner as CardRepayTransferFragment
                val listener = fragment.paymentListener
                // Any result other than a cancel is reported as -1
                val resultCode = if (result.resultCode != 0) -1 else 0
                // The second argument is true only while the content container is visible.
                listener.onPaymentRequested(
                    resultCode,
                    fragment.binding.contentContainer.visibility == View.VISIBLE
                )
            }
            else -> {
                val resultCode = result.resultCode
                val tinkConsentFragment = owner as TinkConsentFragment
                when (resultCode) {
                    -1 -> {
                        val bundle = bundleOf()
                        tinkConsentFragment.parentFragmentManager.setFragmentResult("tink_data_updated", bundle)
                    }
                    // Code 4 sends the same update result as OK, then passes the products-removed
                    // message to the deferred dialog action.
                    4 -> {
                        val bundle = bundleOf()
                        tinkConsentFragment.parentFragmentManager.setFragmentResult("tink_data_updated", bundle)
                        val message = tinkConsentFragment.requireContext().getString(
                            R.string.PFM_HH_CFMNote_ProductsRemoved
                        )
                        EventUtils.runOnResume(tinkConsentFragment, PaymentDialogAction(3, message, tinkConsentFragment))
                    }
                    5 -> {
                        // Code 5 shows the general error, and it sends no fragment result.
                        tinkConsentFragment.showGeneralError()
                    }
                }
            }
        }
    }
}
