/*
 * Binds a Transaction2 into an NccDoubleTextItem row: a title, an optional date, and an amount
 * colored by its sign. initViews must run before bind, because bind reads the lateinit variant it
 * sets.
 */
package app.cards.ui2

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import com.cydalia.ncc.NccDoubleTextItem
import adapter.CreatingViewHolder
import presenter.getDependency
import nb.common.config.AppVariant
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R
import numbers.formatWithUnit
import themes.resolveThemeResourceId
import app.analytics.BarcodeHelper.getDisplayTitle
import app.transactions4.Transaction2
import java.math.BigDecimal
import com.cydalia.ncc.R as NccR

class TransactionRowBinder : CreatingViewHolder<Transaction2>() {

    lateinit var variant: AppVariant

    override fun bind(item: Transaction2) {
        val view = itemView as NccDoubleTextItem
        // An empty display title falls back to the generic transaction title string.
        val title = getDisplayTitle(item, variant).ifEmpty {
            itemView.context.getString(R.string.Transactions_Transaction_Title)
        }
        view.primaryText = title
        val date = item.date()
        // A null date leaves the secondary text empty.
        view.secondaryText = if (date != null) DateFormatter.getInstance().formatDate(date, false) else null

        val amount = item.amount()
        // A null amount leaves the number text empty.
        val numberText = if (amount == null) {
            null
        } else {
            val formattedAmount = formatWithUnit(2, null, amount)

            SpannedString(SpannableStringBuilder().apply {
                append(formattedAmount)
                // Only amounts strictly above zero get the success color. For example, 12.50 uses
                // success, while 0 and -3.20 use primary text.
                val amountColorId = if (amount > BigDecimal.ZERO) {
                    view.context.resolveThemeResourceId(NccR.attr.ncc_successText)
                } else {
                    view.context.resolveThemeResourceId(NccR.attr.ncc_primaryText)
                }
                // The span covers the whole formatted text, and SpannedString freezes the builder
                // into an immutable copy.
                setSpan(
                    ForegroundColorSpan(view.context.getColor(amountColorId)),
                    0,
                    formattedAmount.length,
                    0
                )
            })
        }
        view.numberText = numberText
        // Puts the title line above the date line.
        view.primaryOnTop = true
    }

    override fun initViews() {
        variant = getDependency(AppVariant::class.java) as AppVariant
    }

    override fun createView(context: Context): View {
        return NccDoubleTextItem(context, 1735212865)
    }
}
