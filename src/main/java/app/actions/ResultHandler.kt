/*
 * Handles activity results for two fragment types, chosen by payload. Payload 0 applies a picked
 * currency to a CrossborderPaymentInfoFragment; any other payload passes an SSO result to an
 * InvestmentsSsoFragment. Each branch casts rating to its type, so the payload must match the
 * fragment the handler was built with.
 */
package app.actions

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.crossborder.CrossBorderPaymentPresenter2
import app.fragment.BaseMvpFragment
import app.investments.InvestmentsSsoFragment
import app.ui.util.runOnResume
import faq.model.common.uitoolkit.R
import payment.crossborder.views.PaymentFormBinding

class ResultHandler(val rating: BaseMvpFragment<*, *>, val payload: Int) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (payload) {
            0 -> {
                // A result with no data intent is dropped without changes; if data is present, the
                // currency extra must be there too, or requireNotNull throws.
                val data: Intent = result.data ?: return
                val modifier = requireNotNull(data.getStringExtra("EXTRA_CURRENCY"))
                val command = rating as CrossborderPaymentInfoFragment
                val commitRef1: PaymentFormBinding = command.binding
                // With crossborderV2Enabled the formatted label goes on the received-currency
                // field and its info text is cleared. Otherwise the raw code goes on the amount
                // field's button, which then takes focus. Either way the presenter records the
                // currency with false.
                if (command.crossborderV2Enabled) {
                    commitRef1.receivedCurrency.setPrimaryText(command.formatCurrencyLabel(modifier))
                    command.binding.receivedCurrency.setInfoText(null)
                } else {
                    val darwinialCrossAccountHash = commitRef1.receivedAmountInputfield
                    // Only the empty-currency error is cleared; any other error stays on the
                    // field.
                    if (darwinialCrossAccountHash.getErrorMessage() == command.getString(R.string.error_TransferCurrency_empty)) {
                        // clear error
                        command.clearReceivedAmountError()
                    }
                    darwinialCrossAccountHash.setRightTextButtonText(modifier)
                    darwinialCrossAccountHash.requestInputFocus()
                }
                (command.presenter as CrossBorderPaymentPresenter2).onCurrencySelected(modifier, false)
            }

            else -> {
                val resultCode = result.resultCode
                val bindingEntry = rating as InvestmentsSsoFragment
                var action: (() -> Unit)? = null
                // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED, and both count as closed; 1
                // counts as failed; any other code does nothing.
                if (resultCode == -1 || resultCode == 0) {
                    action = { bindingEntry.onSsoClosed() }
                } else if (resultCode == 1) {
                    action = { bindingEntry.onSsoFailed() }
                }
                if (action != null) {
                    // The chosen reaction is handed to runOnResume rather than run at once.
                    bindingEntry.runOnResume { action() }
                }
            }
        }
    }
}
