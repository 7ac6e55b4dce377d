/*
 * Binds transaction rows into a two-sided text item: primary and secondary text on one side,
 * second primary and second secondary on the other. Items that are Transaction get their
 * description, formatted date, coloured amount and balance. Every other Transaction2 only gets its
 * date and amount. Both cases finish by putting the primary text on top.
 */
package loan.details

import adapter.CreatingViewHolder
import android.content.Context
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.text.buildSpannedString
import app.factories.formatOrDefault
import app.transactions4.Transaction
import app.transactions4.Transaction2
import app.ui.util.resolveThemeResourceId
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.R
import nb.common.format.format
import java.math.BigDecimal

internal class DoubleTextItemBinder : CreatingViewHolder<Transaction2>() {

    override fun createView(context: Context): View {
        return NccDoubleTextItem(context, 1735212861, 0)
    }

    override fun bind(item: Transaction2) {
        val doubleTextItem = itemView as NccDoubleTextItem
        when (item) {
            is Transaction -> {
                doubleTextItem.setPrimaryText(item.description)

                doubleTextItem.setSecondaryText(item.date().format())

                // The formatted amount is styled only when formatOrDefault returned non-null, and
                // the colour span covers the whole string from 0 to its length.
                val second = buildSpannedString {
                    val value = item.amount().formatOrDefault()
                    append(value)
                    if (value != null) {
                        val context = doubleTextItem.context
                        // Positive amounts are shown in the success colour
                        val colorId = if ((item.amount() ?: BigDecimal.ZERO) > BigDecimal.ZERO) {
                            doubleTextItem.context.resolveThemeResourceId(R.attr.ncc_successText)
                        } else {
                            doubleTextItem.context.resolveThemeResourceId(R.attr.ncc_primaryText)
                        }
                        // For example, an amount of -20, or a null amount compared as zero,
                        // resolves to the primary text colour.
                        setSpan(ForegroundColorSpan(context.getColor(colorId)), 0, value.length, 0)
                    }
                }

                doubleTextItem.setSecondPrimaryText(second)
                doubleTextItem.setSecondSecondaryText(item.balance().formatOrDefault())
            }

            else -> {
                // Here the date goes into the primary text, where a Transaction shows its
                // description.
                doubleTextItem.setPrimaryText(item.date().format())

                doubleTextItem.setSecondPrimaryText(item.amount().formatOrDefault())
            }
        }

        doubleTextItem.setPrimaryOnTop(true)
    }
}
