/*
 * Reacts to focus changes on a converted amount or payment limit field, with [kind] choosing the
 * screen. Kind 0 forwards the cross-border converted amount text to the presenter. Any other kind
 * writes an AccountPaymentLimitFragment's limit into its view model's paymentLimitState: formatted
 * when focus leaves, sanitised when it arrives, each through a compare-and-set loop.
 */
package app.ui.listeners2

import android.view.View
import androidx.fragment.app.Fragment
import app.crossborder.CrossBorderPaymentPresenter
import app.factories.NumberFormats
import app.ui.util.sanitizeDecimal
import nb.features.accounts.view.AccountPaymentLimitFragment
import java.math.BigDecimal

class PaymentLimitFocusListener(
    val kind: Int,
    val target: Fragment,
) : View.OnFocusChangeListener {

    override fun onFocusChange(
        view: View,
        hasFocus: Boolean,
    ) {
        when (kind) {
            // The true flag marks the converted amount field; AmountFocusListener passes false for
            // the plain amount.
            0 -> with(target as PaymentInfoFragment) {
                (presenter as CrossBorderPaymentPresenter).onAmountChanged(
                    binding.convertedAmountInput.textString,
                    hasFocus,
                    true,
                )
            }
            else -> with(target as AccountPaymentLimitFragment) {
                val limitViewModel = viewModel
                val amount = requireBinding.limitEditor.textString
                val state = limitViewModel.paymentLimitState
                if (!hasFocus) {
                    // For example, with a dot for grouping and a comma for decimals, "1.500,25"
                    // becomes "1500.25".
                    val normalized = Regex(NumberFormats.groupingSeparatorRegex()).replace(amount, "")
                        .replace(NumberFormats.decimalSeparator().toString(), ".")
                    if (normalized.isNotEmpty()) {
                        // Text that isn't a number after normalising leaves the state untouched.
                        val decimal = normalized.toBigDecimalOrNull() ?: return
                        // Compare-and-set retry loop on the state flow.
                        do {
                            // The loop retries until compareAndSet succeeds, so the new value
                            // lands even if another writer changes the state between read and
                            // write; the read value serves only the comparison.
                            val current = state.value
                        } while (!state.compareAndSet(current, NumberFormats.formatWithSymbol(null, decimal)))
                    }
                } else {
                    // Gaining focus stores the sanitised text the same way, with no emptiness or
                    // number check.
                    do {
                        val current = state.value
                    } while (!state.compareAndSet(current, amount.sanitizeDecimal()))
                }
            }
        }
    }
}
