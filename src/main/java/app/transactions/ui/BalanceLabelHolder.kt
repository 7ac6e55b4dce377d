/*
 * Fills a two-part row with a text label and a balance. The label and balance views are looked up
 * once in initViews. Each bind then takes a LabelBalanceItem and writes its string resource to the
 * label and its amount and currency to the balance view.
 */
package app.transactions.ui

import adapter.ViewHolderBase
import android.view.View
import android.widget.TextView
import com.cydalia.ncc.R as NccResources
import faq.model.common.uitoolkit.R as UiToolkitResources
import faq.model.common.uitoolkit.widget.BalanceView

internal class BalanceLabelHolder : ViewHolderBase<Any>() {
    lateinit var textView: TextView
    lateinit var balanceView: BalanceView

    override fun initViews() {
        textView = itemView.findViewById(UiToolkitResources.id.primary_label)
        // The balance view is made visible and given the small regular currency style once, when
        // the views are looked up, rather than on every bind.
        balanceView = itemView.findViewById<BalanceView>(UiToolkitResources.id.secondary_balance_label).apply {
            setBalanceCurrencyStyle(NccResources.style.NccText_Small_Regular)
            visibility = View.VISIBLE
        }
    }

    override fun bind(item: Any) {
        // Any item that is not a LabelBalanceItem fails here with a ClassCastException.
        val labelBalance = item as LabelBalanceItem
        with(textView) {
            text = context.getString(labelBalance.labelRes)
        }
        balanceView.updateBalance(labelBalance.value, labelBalance.currency)
    }
}
