/*
 * Reformats the amount field when it gains or loses focus: on focus it strips the text to plain
 * decimal form for editing, and on blur it parses the text and shows it with the unit, using zero
 * when parsing fails. The result is written back through the presenter's view, whose setAmount
 * keeps the amount watcher from re-firing. An empty field is left untouched.
 */
package deposit

import android.view.View
import app.factories.formatWithUnit
import app.torrirex.TorriRexTransferPresenter
import app.ui.util.parseDecimal
import app.ui.util.sanitizeDecimal
import databinding.DepositView
import java.math.BigDecimal

class AmountFocusListener(
    private val fragment: DepositTransferFragment,
    private val binding: DepositView
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Both casts assume the fragment's presenter is a TorriRexTransferPresenter and its view
        // is a DepositTransferView; anything else throws ClassCastException.
        val presenter = fragment.presenter as TorriRexTransferPresenter
        val amount = binding.amountField.textString
        if (amount.isNotEmpty()) {
            val view = presenter.view as DepositTransferView
            val formatAmount = if (hasFocus) {
                amount.sanitizeDecimal()
            } else {
                val amountDecimal = when {
                    amount.isNotEmpty() -> try {
                        amount.parseDecimal()
                    } catch (ex: NumberFormatException) {
                        BigDecimal.ZERO
                    }
                    else -> {
                        BigDecimal.ZERO
                    }
                }
                amountDecimal.formatWithUnit()
            }
            view.setAmount(formatAmount)
        }
    }
}
