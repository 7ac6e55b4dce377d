/*
 * Binds a SavingsPensionListItem into an NccDoubleTextItem: the title as primary text, the
 * formatted value as number text and the account number as secondary text. Each also gets an
 * accessibility string built from string templates.
 */
package app.savings.items

import adapter.CreatingViewHolder
import android.content.Context
import com.cydalia.ncc.NccDoubleTextItem
import app.products.CurrencyUtils
import presenter.resolveDefault
import formatting.formatWithSymbolOrDefault
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import savings.model.SavingsPensionListItem

class SavingsAccountValueDelegate : CreatingViewHolder<Any>() {

    private val config = resolveDefault<AppVariant>()

    override fun bind(item: Any) {
        val account = item as SavingsPensionListItem
        with(itemView as NccDoubleTextItem) {
            primaryText = account.title
            primaryTextAccessibilityText =
                context.getString(R.string.Savings_Widget_Moneytab_Accessibility_Account_Name, account.title)
            numberText = account.value.formatWithSymbolOrDefault()
            val value = account.value.formatWithSymbolOrDefault()
            // The spoken currency always comes from the app variant, never from the item.
            numberItemAccessibilityText = context.getString(R.string.Savings_Widget_Moneytab_Accessibility_Account_Value, value, CurrencyUtils.currencyFor(config))
            secondaryText = account.accountNumber
            secondaryTextAccessibilityText = context.getString(
                R.string.Savings_Widget_Moneytab_Accessibility_Account_Number,
                account.accountNumber
            )
        }
    }

    /**
     * Sets equalColumns to false, matching the other savings row delegates.
     */
    override fun createView(context: Context) = NccDoubleTextItem(context).apply {
        equalColumns = false
    }
}
