/*
 * Converts the limit editor's text into a plain decimal string and a BigDecimal on the fragment's
 * view model each time the amount changes. It reads the text through requireBinding, so it must
 * only fire while the fragment's view exists.
 */
package nb.features.accounts.view

import app.factories.NumberFormats
import app.ui6.AmountTextWatcher as UiModeAmountTextWatcher
import java.math.BigDecimal

internal class AmountTextWatcher(private val fragment: AccountPaymentLimitFragment) : UiModeAmountTextWatcher(9) {

    override fun onAmountChanged() {
        with(fragment) {
            val paymentLimit = requireBinding.limitEditor.getTextString()
            viewModel.apply {
                // Stays null unless parsing succeeds, so empty or invalid input clears
                // paymentLimit.
                var amount: BigDecimal? = null
                this.paymentLimitState.value =
                    if (paymentLimit.isNotEmpty()) {
                        try {
                            // With "," as grouping and "." as decimal separator, "1,250.50"
                            // becomes "1250.50".
                            val wthSeparator = paymentLimit.replace(
                                NumberFormats.groupingSeparatorRegex().toRegex(),
                                "",
                            )
                                .replace(NumberFormats.decimalSeparator().toString(), ".")
                            // Return payment limit amount without thousand separator
                            amount = BigDecimal(wthSeparator)
                            wthSeparator
                        } catch (e: NumberFormatException) {
                            // Input that is not a number leaves the state empty
                            ""
                        }
                    } else {
                        ""
                    }
                this.paymentLimit = amount
            }
        }
    }
}
