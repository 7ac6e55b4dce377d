/*
 * Binds one spending category row. initViews looks up the row's child views once, wraps them in a
 * CategoryItemBinding and sets the row's margins, and bind then fills those views from a
 * PfmCategoryViewData. bind reads the lateinit binding, so initViews must run first on each
 * holder. The row shows a progress bar tinted with the category colour, the unsigned amount, the
 * percentage, an optional transaction count and an optional themed icon.
 */
package app.pfm.adapters

import adapter.ViewHolderBase
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.factories.NumberFormats
import app.ui.binding.CategoryItemBinding
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.cydalia.ncc.R as NccResources
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.pfm.R as PfmResources
import util.Strings
import pfm.data.PfmCategoryViewData
import androidx.viewbinding.ViewBindings

class CategoryItemHolder : ViewHolderBase<PfmCategoryViewData>() {
    /**
     * Set only when every lookup in initViews succeeds; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding : CategoryItemBinding

    override fun initViews() {
        val root = itemView

        // Looks up every child view; the first missing one is reported by its id
        var id = PfmResources.id.category_balance
        val balance = ViewBindings.findChildViewById(root, id) as TextView?
        if (balance != null) {
            id = PfmResources.id.category_expand_arrow_button
            // The expand arrow is only checked for presence; it is not passed into the binding.
            if ((ViewBindings.findChildViewById(root, id) as ImageView?) != null) {
                id = PfmResources.id.category_icon
                val icon = ViewBindings.findChildViewById(root, id) as View?
                if (icon != null) {
                    id = PfmResources.id.category_name
                    val name = ViewBindings.findChildViewById(root, id) as TextView?
                    if (name != null) {
                        id = PfmResources.id.category_percentage
                        val percentage = ViewBindings.findChildViewById(root, id) as TextView?
                        if (percentage != null) {
                            id = PfmResources.id.category_progress
                            val progress = ViewBindings.findChildViewById(root, id) as LinearProgressIndicator?
                            if (progress != null) {
                                id = PfmResources.id.category_transactions
                                val transactions = ViewBindings.findChildViewById(root, id) as TextView?
                                if (transactions != null) {
                                    // root is cast to ConstraintLayout, so a row with a different
                                    // root layout type throws ClassCastException here.
                                    binding = CategoryItemBinding(
                                        root as ConstraintLayout,
                                        balance,
                                        icon,
                                        name,
                                        percentage,
                                        progress,
                                        transactions
                                    )

                                    val margin  = root.resources.getDimensionPixelSize(NccResources.dimen.ncc_margin_medium)
                                    val bottom  = root.resources.getDimensionPixelSize(NccResources.dimen.ncc_separator_height)
                                    // The cast assumes the row already has MarginLayoutParams from
                                    // its parent; assigning the object back through
                                    // root.layoutParams makes the view apply the new margins.
                                    with(root.layoutParams as ViewGroup.MarginLayoutParams){
                                        marginStart = margin
                                        marginEnd = margin
                                        bottomMargin = bottom
                                        root.layoutParams = this
                                    }
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last id tried, which is the one whose lookup returned null, so the
        // message names exactly that view.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun bind(item: PfmCategoryViewData) {
        binding.categoryProgress.apply {
            // false sets the value without animation, so a recycled row jumps straight to the new
            // percentage; categoryColor is a colour resource id resolved through the context.
            setProgressCompat(item.percentage, false)
            setIndicatorColor(context.getColor(item.categoryColor))
        }

        binding.categoryName.setText(item.categoryName)

        // The sign is dropped, so amounts of -123.45 and 123.45 show the same text.
        val amount = item.amount.abs()
        val amountTxt = NumberFormats.formatWithUnit(2, null, amount)
        binding.categoryBalance.setText(amountTxt)

        val percentNumber = item.percentage.toString()
        val percentTxt = Strings.append(percentNumber, "\u00A0%")

        val count = item.transactionCount
        // With a count, the text becomes for example "42 % -", which leads into the count shown in
        // categoryTransactions; non-breaking spaces keep the parts on one line.
        val countTxt = buildString {
            append(percentTxt)
            if (count != null) {
                append("\u00A0-")
            }
        }
        binding.categoryPercentage.setText(countTxt)

        with(binding.categoryTransactions){
            if (count != null) {
                // count picks the plural form and also fills the format argument.
                val text = context.resources.getQuantityString(
                    UiToolkitResources.plurals.Transactions_No_Transactions, count, count
                )
                setText(text)
                visibility = View.VISIBLE
            } else {
                // The view is set back to VISIBLE whenever a count is present, so a recycled row
                // does not stay hidden.
                visibility = View.GONE
            }
        }

        with(binding.categoryIcon) {
            // A zero icon resource means the category has no icon
            if (item.categoryIcon != 0) {
                background = context.getDrawable(item.categoryIcon)

                val attribute = NccResources.attr.ncc_textItemIconColor
                val typedValue = TypedValue()
                context.theme.resolveAttribute(attribute, typedValue, true)

                backgroundTintList = ColorStateList.valueOf(typedValue.data)
            }
            // With a zero icon the previous background stays on the view but is hidden, so a
            // recycled row never shows a stale icon.
            visibility = if (item.categoryIcon == 0) View.GONE else View.VISIBLE
        }
    }
}
