/*
 * Keeps the high-balance field in step with the presenter when the field gains or loses focus.
 */
package app.navigation

import android.view.View
import app.factories.NumberFormats
import app.notifications.settings.BalanceAlertsPresenter
import app.ui.util.DecimalInput
import app.navigation.databinding.BalanceAlertBinding
import java.math.BigDecimal

class OverBalanceFocusListener(
    val fragment: BalanceAlertFragment,
    val binding: BalanceAlertBinding) : View.OnFocusChangeListener  {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        val presenter = fragment.presenter as BalanceAlertsPresenter
        with(binding.balanceAlertOverInput) {
            val textString = this.textString
            // On focus, the current text is shown through DecimalInput.sanitizeDecimal for
            // editing, and the switch keeps highBalanceEnabled.
            if (hasFocus) {
                presenter.view().setOverBalanceAlert(
                    DecimalInput.sanitizeDecimal(textString),
                    presenter.highBalanceEnabled)
            } else {
                // On focus loss, empty or unparsable text becomes zero, so leaving an empty field
                // stores 0. The value is stored in lastBalance, and the field is rewritten with it
                // formatted through formatWithSymbol.
                val decimalNumber = try {
                    if (textString.isNotEmpty())
                        try {
                            DecimalInput.parseDecimal(textString)
                        } catch (e: NumberFormatException) {
                            BigDecimal.ZERO
                        } else BigDecimal.ZERO
                } catch (e: NumberFormatException) {
                    BigDecimal.ZERO
                }
                presenter.lastBalance = decimalNumber
                presenter.view().setOverBalanceAlert(
                    NumberFormats.formatWithSymbol(null, presenter.lastBalance),
                    presenter.highBalanceEnabled)
            }
        }
    }
}
