/*
 * Reformats the autopayment amount field whenever its focus changes and writes the result back
 * through the presenter's view. On focus gain the raw text is sanitized for editing. On focus loss
 * the text is parsed as a monetary amount and written back rounded down; text that does not parse
 * leaves the field untouched.
 */
package app.einvoice4

import android.view.View
import app.einvoice.subscription.SubscriptionEditPresenter2
import app.factories.NumberFormats
import app.ui.util.DecimalInput
import com.cydalia.ncc.NccInputField
import money.toMonetaryAmount

class AmountFocusListener(
    private val fragment: AutopaymentUpdateFragment,
    private val inputField: NccInputField,
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val presenter = fragment.presenter as SubscriptionEditPresenter2
        val amount = inputField.getTextString()
        val variant = presenter.variant
        if (hasFocus) {
            val view = presenter.view()
            // The amount field's id depends on the country variant
            val fieldId = when (variant.countryCode()) {
                1 -> 5
                3 -> 10
                else -> throw IllegalArgumentException("Unsupported country")
            }
            view.setFieldValue(fieldId, DecimalInput.sanitizeDecimal(amount))
            return
        }
        // A null parse result returns before the presenter's view is fetched, so nothing is
        // written.
        val parsed = amount.toMonetaryAmount() ?: return
        val view = presenter.view()
        // Country codes other than 1 and 3 throw here too, so both focus directions work only for
        // those two variants.
        val fieldId = when (variant.countryCode()) {
            1 -> 6
            3 -> 13
            else -> throw IllegalArgumentException("Unsupported country")
        }
        view.setFieldValue(fieldId, NumberFormats.formatRoundedDown(parsed))
    }
}
