/*
 * Keeps the low-balance field in step with the presenter on focus changes, like the high-balance
 * listener but with lastBalanceAlert and lowBalanceEnabled.
 */
package app.navigation

import android.view.View
import app.factories.NumberFormats
import app.notifications.settings.BalanceAlertsPresenter
import app.ui.util.DecimalInput
import app.navigation.databinding.BalanceAlertBinding
import java.math.BigDecimal

class UnderBalanceFocusListener(
    val fragment: BalanceAlertFragment,
    val binding: BalanceAlertBinding) : View.OnFocusChangeListener  {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        val presenter = fragment.presenter
        val input = binding.balanceAlertUnderInput
        val text = input.textString
        // Gaining focus shows the text through DecimalInput.sanitizeDecimal so it can be edited
        // without changing the stored amount.
        if (hasFocus) {
            with(presenter as BalanceAlertsPresenter) {
                view().setUnderBalanceAlert(
                    DecimalInput.sanitizeDecimal(text),
                    lowBalanceEnabled)
            }
        } else {
            var decimalNumber: BigDecimal
            with(presenter as BalanceAlertsPresenter) {
                // Losing focus parses the text, with empty or rejected text giving zero, stores
                // the result in lastBalanceAlert and rewrites the field with the amount formatted
                // through formatWithSymbol. For example, leaving an empty field stores 0.
                decimalNumber = try {
                    if (text.length > 0)
                        try {
                            DecimalInput.parseDecimal(text)
                        } catch (e: NumberFormatException) {
                            BigDecimal.ZERO
                        } else BigDecimal.ZERO
                } catch (e: NumberFormatException) {
                    BigDecimal.ZERO
                }
                this!!.lastBalanceAlert = decimalNumber
                view().setUnderBalanceAlert(
                    NumberFormats.formatWithSymbol(null, presenter.lastBalanceAlert),
                    presenter.lowBalanceEnabled)
            }
        }
    }
}
