/*
 * Binds a SavingsFreeCustodyItem into a two-column NccDoubleTextItem: title and subtitle on the
 * left, a bold value and a signed profit or loss on the right. Each text also gets a spoken
 * accessibility string. The currency named in speech is the item's own currency when present,
 * otherwise the app variant's.
 */
package app.savings.items

import adapter.CreatingViewHolder
import amounts.formatAmount
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import com.cydalia.ncc.NccDoubleTextItem
import app.products.CurrencyUtils
import presenter.resolveDefault
import formatting.formatWithSymbolOrNull
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import savings.model.SavingsFreeCustodyItem
import java.math.BigDecimal

class SavingsAccountItemDelegate : CreatingViewHolder<Any>() {

    private val config = resolveDefault<AppVariant>()

    override fun bind(item: Any) {
        val account = item as SavingsFreeCustodyItem
        with(itemView as NccDoubleTextItem) {
            primaryText = account.title
            primaryTextAccessibilityText =
                context.getString(R.string.Savings_Widget_Moneytab_Accessibility_Account_Name, account.title)
            secondaryText = account.subtitle
            secondaryTextAccessibilityText = context.getString(
                R.string.Savings_Widget_Moneytab_Accessibility_Account_Number,
                account.subtitle
            )
            // A null or empty item currency falls back to the currency for the app variant.
            val currency = account.currency?.takeIf { it.isNotEmpty() } ?: CurrencyUtils.currencyFor(config)
            // Bolds the whole formatted value. A value the formatter cannot handle shows as empty
            // text.
            secondPrimaryText = SpannableString(account.value.formatWithSymbolOrNull() ?: "").apply {
                setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            secondPrimaryTextAccessibilityText =
                context.getString(R.string.Savings_Widget_Moneytab_Accessibility_Account_Value, account.value.formatWithSymbolOrNull() ?: "", currency)
            val secondSecondaryText = account.profitLoss?.let {
                // Zero counts as profit. The spoken amount is the absolute value, so the template
                // alone carries the sign; for example, -12.5 is read with the loss template and
                // 12.5.
                val accessibilityStringId = if (it >= BigDecimal.ZERO) {
                    R.string.Savings_Widget_Moneytab_Accessibility_Profit_Of
                } else {
                    R.string.Savings_Widget_Moneytab_Accessibility_Loss_Of
                }
                val text = context.getString(accessibilityStringId, it.abs().formatWithSymbolOrNull(), currency)
                secondSecondaryTextAccessibilityText = text
                // The visible text gets "+" only when the amount is strictly positive, so zero
                // shows no prefix.
                val profitPrefix = if (it > BigDecimal.ZERO) "+" else ""
                val dontShowSymbol = CurrencyUtils.blankIfDefaultCurrency(account.currency, config)
                // The currency symbol comes from blankIfDefaultCurrency for the item's currency.
                val formattedAmount = it.formatWithSymbolOrNull(symbol = dontShowSymbol)
                itemView.context.formatAmount(it, "$profitPrefix${formattedAmount ?: ""}")
            }
            // An item without profitLoss shows an em dash.
            this.secondSecondaryText = secondSecondaryText ?: "\u2014"
        }
    }

    override fun createView(context: Context) = NccDoubleTextItem(context).apply {
        equalColumns = false
    }
}
