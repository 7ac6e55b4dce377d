/*
 * Reacts to focus changes on an amount field, with [kind] choosing the screen and the type
 * [target] is cast to. Kind 0 passes the raw amount text of a PaymentInfoFragment to its
 * cross-border presenter on every focus change. Any other kind rewrites a QuickTransferBottomSheet
 * amount through its view model's live data: a formatted value when focus leaves, a sanitised one
 * when focus arrives.
 */
package app.ui.listeners2

import android.view.View
import androidx.fragment.app.Fragment
import app.crossborder.CrossBorderPaymentPresenter
import resource.DataResource
import app.factories.NumberFormats
import quicktransfer2.QuickTransferBottomSheet
import app.ui.util.sanitizeDecimal
import app.ui3.RegexUtils
import java.math.BigDecimal

class AmountFocusListener(
    val kind: Int,
    val target: Fragment,
) : View.OnFocusChangeListener {

    override fun onFocusChange(
        view: View,
        hasFocus: Boolean,
    ) {
        when (kind) {
            // The false flag marks the plain amount field; PaymentLimitFocusListener sends true
            // for the converted amount field.
            0 -> with(target as PaymentInfoFragment) {
                (presenter as CrossBorderPaymentPresenter).onAmountChanged(
                    binding.amountInput.textString,
                    hasFocus,
                    false,
                )
            }
            else -> with(target as QuickTransferBottomSheet) {
                val quickTransferViewModel = viewModel
                val amount = getBinding().amountInput.textString
                val liveData = quickTransferViewModel.stringIntPairLiveData
                // For instance, with a space as grouping separator and a comma as decimal
                // separator, "1 234,50" becomes "1234.50" before parsing.
                if (!hasFocus) {
                    // Strip grouping separators and normalise the decimal separator before formatting.
                    val normalized = RegexUtils.replaceAll(NumberFormats.groupingSeparatorRegex(), amount, "")
                        .replace(NumberFormats.decimalSeparator().toString(), ".")
                    // Empty text posts nothing, so the live data keeps its previous value.
                    if (normalized.isNotEmpty()) {
                        // Text that still isn't a number after normalising, such as "12a", returns
                        // at the elvis without posting anything.
                        val formatted = NumberFormats.formatWithSymbol(null, normalized.toBigDecimalOrNull() ?: return)
                        liveData.value = DataResource(formatted)
                    }
                } else {
                    // Gaining focus posts the sanitised text with no emptiness or number check.
                    val sanitized = amount.sanitizeDecimal()
                    liveData.value = DataResource(sanitized)
                }
            }
        }
    }
}
