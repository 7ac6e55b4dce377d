/*
 * Binds a left-from-income amount to a single-text row with a fixed label and the formatted
 * amount. The amount is coloured with the positive text colour when it is above zero, and with the
 * theme's primary text colour otherwise.
 */
package payment.ui

import adapter.CreatingViewHolder
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import app.factories.formatOrDefault
import util.resolveThemeResourceId
import com.cydalia.ncc.NccSingleTextItem
import faq.model.common.uitoolkit.R
import java.math.BigDecimal
import com.cydalia.ncc.R as NccR

class LeftFromIncomeItem : CreatingViewHolder<BigDecimal>() {
    override fun bind(item: BigDecimal) {
        val leftFromIncome = item

        (itemView as NccSingleTextItem).run {
            setPrimaryText(context.getText(R.string.PFM_HH_LeftFromIncome))

            // The comparison ignores scale, so 0.00 or any negative amount takes the theme colour.
            val color = if (leftFromIncome?.let { it > BigDecimal.ZERO } == true) {
                NccR.color.ncc_positive_text
            } else {
                resolveThemeResourceId(context, NccR.attr.ncc_primaryText)
            }

            val string = SpannableStringBuilder()
            // The colour span covers the whole formatted amount, and SpannedString freezes it
            // before it reaches the view.
            string.append(leftFromIncome.formatOrDefault(), ForegroundColorSpan(context.getColor(color)), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            setNumberText(SpannedString(string))
        }
    }

    override fun createView(context: Context): View = NccSingleTextItem(context, 1163752691)
}
