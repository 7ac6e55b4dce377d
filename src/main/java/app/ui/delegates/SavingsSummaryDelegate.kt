/*
 * Binds an Instrument to a two-column row. The name and the bold market value sit on top, and the
 * unit count and signed profit sit below. A badge behind the bottom-right text reflects profit: an
 * empty drawable when profit is unknown, otherwise a tinted badge. Missing market value or
 * quantity shows an em dash instead of a number.
 */
package app.ui.delegates

import adapter.CreatingViewHolder
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import app.factories.NumberFormats
import app.portfolio2.Instrument
import com.cydalia.ncc.NccDoubleTextItem
import presenter.resolveDefault
import Np.AmountFormatter
import java.math.BigDecimal
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R

internal class SavingsSummaryDelegate :
    CreatingViewHolder<Instrument>() {

    override fun createView(context: Context): View {
        val appVariantDefault = resolveDefault(AppVariant::class.java)
        return NccDoubleTextItem(context, 1735212861).apply {
            // Primary texts are placed on top with unequal columns, once per created view.
            setPrimaryOnTop(true)
            setEqualColumns(false)
        }
    }

    override fun bind(item: Instrument) {
        with(itemView as NccDoubleTextItem) {
            setPrimaryText(item.name)
            // The value is formatted with two decimals and its unit; a null marketValue yields
            // "—".
            val instrumentValue =
                item.marketValue?.let { NumberFormats.formatWithUnit(2, null, it) }
                    ?: "—"

            // Value in bold
            setSecondPrimaryText(SpannableString(instrumentValue).apply {
                // The span covers the whole string, from 0 to its length.
                setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            })

            val quantityText =
                item.quantity?.let {
                    // The plural form is chosen from the quantity truncated to an int, while the
                    // shown amount keeps its decimals; 2.5 units selects the form for 2 but
                    // displays 2.5.
                    context.resources.getQuantityString(
                        R.plurals.Savings_Activities_Units,
                        it.toInt(),
                        NumberFormats.formatAmount(it, true)
                    )
                } ?: "—"
            setSecondaryText(quantityText)

            val profit = AmountFormatter.formatSignedAmount(context, item.profit)
            setSecondSecondaryText(profit)

            // Color badge based on profit
            val context: Context = itemView.context
            val profitValue = item.profit
            // A null profit selects the empty badge and skips tinting.
            val profit_loss_badge =
                context.getDrawable(
                    if (profitValue != null) nb.features.tink_common.R.drawable.profit_loss_badge
                    else nb.features.tink_common.R.drawable.profit_loss_badge_empty
                )

            val background =
                profit_loss_badge?.apply {
                    if (profitValue != null) {
                        // Zero or positive profit tints the badge green and negative tints it red;
                        // compareTo ignores scale, so 0.00 counts as zero and turns green.
                        setTint(
                            context.getColor(
                                if (profitValue.compareTo(BigDecimal.ZERO) >= 0)
                                    nb.features.tink_common.R.color.savings_badge_green else
                                    nb.features.tink_common.R.color.savings_badge_red
                            )
                        )
                    }
                }

            // If getDrawable returns null, a null background is set.
            secondBottomView?.setBackground(background)
        }
    }
}
