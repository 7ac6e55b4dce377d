/*
 * Binds an AccountTotalsItem into a balance row. initViews binds the inflated layout once, and
 * every bind then writes the title, balance, balance colour and optional date. It also rewrites
 * the RelativeLayout rules of the balance and date views and hides the secondary value.
 */
package app.transactionlist

import adapter.ViewHolderBase
import android.view.View
import android.widget.RelativeLayout
import app.bindings.BalanceItemBinding
import app.transactions4.AccountTotalsItem
import app.ui.util.resolveThemeResourceId
import com.cydalia.ncc.R as NccR
import nb.common.format.DateFormatter
import nb.features.mmf.R as MmfR

class AccountTotalsViewHolder : ViewHolderBase<AccountTotalsItem>() {
    /**
     * Set only in initViews, so bind before initViews throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: BalanceItemBinding

    override fun initViews() {
        binding = BalanceItemBinding.bind(itemView)
    }

    override fun bind(item: AccountTotalsItem) {
        binding.binding(item)
    }

    private fun BalanceItemBinding.binding(item: AccountTotalsItem) {
        with(item) {
            // A non-null title wins; with a null title, the label falls back to the string
            // resource of the item's type.
            primaryLabel.text = title ?: primaryLabel.context.getString(type.titleRes)

            primaryValueBalance.updateBalance(number)
            primaryValueBalance.setBalanceColor(
                when (accountBalanceIsNegative) {
                    true -> primaryValueBalance.context.resolveThemeResourceId(NccR.attr.ncc_errorText)
                    else -> primaryValueBalance.context.resolveThemeResourceId(NccR.attr.ncc_primaryText)
                }
            )
            // A null date gives null text, which clears the label of a recycled row.
            val dateText = date?.let { DateFormatter.getDateFormatter().toShortDate(it, false) }
            secondaryLabel.text = dateText
            // Centers the balance vertically and places the date before it
            val accountBalanceParams = primaryValueBalance.layoutParams as RelativeLayout.LayoutParams
            val dateParams = secondaryLabel.layoutParams as RelativeLayout.LayoutParams
            accountBalanceParams.addRule(RelativeLayout.CENTER_VERTICAL)
            accountBalanceParams.removeRule(RelativeLayout.ALIGN_BASELINE)
            dateParams.addRule(RelativeLayout.START_OF, MmfR.id.primary_value_balance)
            // The secondary value is hidden on every bind and never shown again by this holder.
            secondaryValue.visibility = View.GONE
        }
    }


}
