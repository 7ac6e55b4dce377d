/*
 * Styles an amount string for display: the colour is chosen by the amount's sign and resolved from
 * the savings theme, and the whole text is made bold.
 */
package savings

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.ContextThemeWrapper
import com.cydalia.ncc.R as NccR
import nb.features.savings.R
import java.math.BigDecimal

object SavingsAmountFormatter {

    // Bold text, green for non-negative amounts, red for negative ones, primary text colour without an amount.
    @JvmStatic
    fun formatAmount(context: Context, amount: BigDecimal?, formatted: String?): SpannableString {
        // A missing formatted string is shown as a dash and still gets the colour and bold spans.
        val textToDisplay = formatted ?: "—"
        val modifiedText = SpannableString(textToDisplay)

        // Resolving through the savings theme lets the savings colour attributes be found,
        // whatever theme the given context has.
        val contextWrapper = ContextThemeWrapper(context, R.style.SavingsAppTheme)

        val colorAttr = when {
            amount == null -> NccR.attr.ncc_primaryText
            // Zero counts as non-negative and is green; the comparison uses compareTo, so 0.00
            // matches ZERO too.
            amount >= BigDecimal.ZERO -> R.attr.savings_green
            else -> R.attr.savings_red
        }
        val typeValue = TypedValue()
        // The resolved resource id is then loaded as a colour through the same themed wrapper.
        contextWrapper.theme.resolveAttribute(colorAttr, typeValue, true)
        val color = contextWrapper.getColor(typeValue.resourceId)

        // Both spans cover the full text; exclusive bounds keep text later inserted at either edge
        // unstyled.
        modifiedText.setSpan(ForegroundColorSpan(color), 0, modifiedText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        modifiedText.setSpan(StyleSpan(Typeface.BOLD), 0, modifiedText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return modifiedText
    }
}
