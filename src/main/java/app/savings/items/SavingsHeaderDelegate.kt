/*
 * Renders the savings header. initViews finds the three TextViews and builds the binding, and bind
 * fills the title, the optional total and the optional profit or loss. A null total or profit
 * hides its view, and shown values get accessibility delegates. binding and config are public
 * because SavingsHeaderTotalAccessibilityDelegate reads them, and binding is lateinit, so
 * initViews must run before bind.
 */
package app.savings.items

import adapter.ViewHolderBase
import amounts.formatAmount
import app.amountview.AmountAccessibilityDelegate
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings
import app.products.CurrencyUtils
import presenter.resolveDefault
import formatting.formatWithSymbolOrDefault
import nb.common.config.AppVariant
import nb.features.home.savings.R
import rows.SavingsHeaderBinding
import savings.model.SavingsHeaderItem
import java.math.BigDecimal

class SavingsHeaderDelegate : ViewHolderBase<Any>() {

    lateinit var binding: SavingsHeaderBinding

    val config = resolveDefault<AppVariant>()

    override fun bind(item: Any) {
        val headerItem = item as SavingsHeaderItem
        with(binding) {
            val title = savingsWidgetHeaderTitle as TextView
            val value = savingsWidgetHeaderValue as TextView
            val change = savingsWidgetHeaderChange as TextView
            title.text = headerItem.title

            // The delegate keeps a reference to this holder and reads binding and config only when
            // accessibility queries the view.
            headerItem.amount?.let { total ->
                value.text = total.formatWithSymbolOrDefault()
                value.visibility = View.VISIBLE
                ViewCompat.setAccessibilityDelegate(value, SavingsHeaderTotalAccessibilityDelegate(this@SavingsHeaderDelegate, total))
            } ?: run {
                // A null amount hides the view with GONE, so it takes no space.
                value.visibility = View.GONE
            }

            headerItem.profitLoss?.let { profitLoss ->
                val mark = if (profitLoss > BigDecimal.ZERO) "+" else ""
                change.text = root.context.formatAmount(profitLoss, mark + profitLoss.formatWithSymbolOrDefault())
                change.visibility = View.VISIBLE
                // The currency comes from the app variant, not from the header item.
                val currency = CurrencyUtils.currencyFor(config)
                val positiveContentDescriptionTemplate =
                    faq.model.common.uitoolkit.R.string.Savings_Widget_Moneytab_Accessibility_Header_Total_Profit_Of
                val negativeContentDescriptionTemplate = faq.model.common.uitoolkit.R.string.Savings_Widget_Moneytab_Accessibility_Header_Total_Loss_Of
                // AmountAccessibilityDelegate receives both the profit and the loss templates
                // along with the amount.
                ViewCompat.setAccessibilityDelegate(change, AmountAccessibilityDelegate(profitLoss, change, positiveContentDescriptionTemplate, currency, negativeContentDescriptionTemplate))
            } ?: run {
                change.visibility = View.GONE
            }
        }
    }

    override fun initViews() {
        val view = itemView
        // missingId always holds the id being looked up. The exception therefore names the first
        // missing view, checked in the order change, title, value; a missing title reports
        // savings_widget_header_title.
        var missingId = R.id.savings_widget_header_change
        val change = ViewBindings.findChildViewById<TextView>(view, missingId)
        if (change != null) {
            missingId = R.id.savings_widget_header_title
            val title = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (title != null) {
                missingId = R.id.savings_widget_header_value
                val value = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (value != null) {
                    // The root view is cast to ConstraintLayout, and any other root type throws
                    // ClassCastException.
                    binding = SavingsHeaderBinding(
                        view as ConstraintLayout,
                        change,
                        title,
                        value
                    )
                    return
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
