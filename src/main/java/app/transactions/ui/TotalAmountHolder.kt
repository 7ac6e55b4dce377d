/*
 * Shows a monthly or lump-sum total as one line: a label, then ": ", then the amount in bold.
 * initViews wraps the item view in a RelativeLayoutTextBinding once, and bind reads the binding's
 * text view on each call. When the variant code is 3 or 0, a non-empty currency code is appended
 * to the bold amount.
 */
package app.transactions.ui

import adapter.ViewHolderBase
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.bindings2.RelativeLayoutTextBinding
import app.factories.NumberFormats
import presenter.resolveDefault
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import nb.features.products_common.R as ProductsCommonResources

internal class TotalAmountHolder : ViewHolderBase<Any>() {
    lateinit var binding: RelativeLayoutTextBinding

    private val config = resolveDefault(AppVariant::class.java)

    override fun initViews() {
        val view = itemView
        val totalViewId = ProductsCommonResources.id.total_view
        // A missing total_view fails at once with the resource name in the message, rather than
        // failing later on first bind. The root view must be a RelativeLayout, or the cast below
        // throws.
        val textView = ViewBindings.findChildViewById<TextView>(view, totalViewId)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(totalViewId))
        binding = RelativeLayoutTextBinding(view as RelativeLayout, textView)
    }

    override fun bind(item: Any) {
        val monthlyTotal = item as AccountMonthlyTotal
        val textView = binding.text
        // The label falls back in order: the literal title, then the string for titleId, then an
        // empty string. titleId is converted with toInt before it is used as a resource id.
        val totalLabel = monthlyTotal.title ?: monthlyTotal.titleId?.let { textView.context.getString(it.toInt()) } ?: ""
        // For a lump sum, the generic total string is used and the label is ignored.
        val totalAmountText = if (monthlyTotal.isLumpSum) textView.context.getString(R.string.G_Total)
                              else textView.context.getString(R.string.Transaction_list_monthly_total_amount, totalLabel)

        val boldText = SpannableStringBuilder().apply {
            val style = StyleSpan(Typeface.BOLD)
            // The builder is empty here, so startIndex is 0 and the bold span covers everything
            // appended after it.
            val startIndex = this.length
            append(NumberFormats.formatWithSymbol(null, monthlyTotal.total))
            if (config.code() == 3 || config.code() == 0) {
                // Example: a currency of "EUR" appends " EUR", so both the number and " EUR" end
                // up inside the bold span. A null or empty currency appends nothing.
                monthlyTotal.currency?.takeIf(String::isNotEmpty)?.let { this.append(" $it")}
            }
            // With INCLUSIVE_EXCLUSIVE, text inserted at the start of the span would also be bold,
            // but text added at the end would not.
            setSpan(style, startIndex, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        with(textView) {
            text = SpannableStringBuilder()
                .append(totalAmountText)
                .append(": ")
                .append(boldText)
        }
    }
}
