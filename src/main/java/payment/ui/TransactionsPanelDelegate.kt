/*
 * Shows the latest transactions in a non-collapsible accordion panel, or an empty-state view when
 * there are none. createView builds the accordion, and initViews then inflates the panel layout
 * into its content container, binds the content and no-content views, and sets the title, footer
 * and equal margins. bind rebuilds the rows on every call and tags the header with CONTENT or
 * NO_CONTENT. Tapping a row passes its transaction to presenter.
 */
package payment.ui

import adapter.CreatingViewHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.factories.NumberFormats
import app.ui.binding.TransactionsPanelBinding
import app.ui.util.resolveThemeResourceId
import app.ui6.DebouncedClickListener
import com.cydalia.ncc.NccAccordionView
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccSeparator
import nl.PfmOverTimeLatestTransactions
import insights.overview.CategorySelectionListener
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R
import java.math.BigDecimal
import androidx.viewbinding.ViewBindings

internal class TransactionsPanelDelegate : CreatingViewHolder<Any>() {
    /**
     * Read when a row is clicked, so a presenter set after bind still receives the tap.
     */
    var presenter: CategorySelectionListener? = null
    /**
     * Stays null if initViews did not finish; bind then leaves the rows and the empty view
     * untouched.
     */
    private var binding: TransactionsPanelBinding? = null

    override fun bind(item: Any) {
        // Any item other than PfmOverTimeLatestTransactions throws ClassCastException here.
        val data = item as PfmOverTimeLatestTransactions
        val transactionsPanel = itemView as NccAccordionView
        if (data.items.isNotEmpty()) {
            binding?.also { panelBinding ->
                panelBinding.insightsTransactionsContentView.also { content ->
                    content.removeAllViews()
                    // Cleared first so that rebinding replaces the rows instead of appending to
                    // them; the separator check below also relies on starting from an empty
                    // container.
                    data.items.forEach { transactionItem ->
                        NccDoubleTextItem(transactionsPanel.context, 1735212870).apply {
                            setPrimaryOnTop(true)
                            setSecondaryText(DateFormatter.get().formatDay(transactionItem.transactionDate))
                            setPrimaryText(transactionItem.description)
                            setNumberText(NumberFormats.formatWithUnit(2, null, transactionItem.amount))
                            setIconItem(transactionItem.iconItem)
                            // Positive amounts use the positive text colour, while zero and
                            // negative amounts use the theme's primary text colour.
                            setNumberItemColor(
                                context.getColor(
                                    if (transactionItem.amount.compareTo(BigDecimal.ZERO) > 0) com.cydalia.ncc.R.color.ncc_positive_text
                                    else context.resolveThemeResourceId(com.cydalia.ncc.R.attr.ncc_primaryText)
                                )
                            )
                            setOnClickListener(DebouncedClickListener { presenter?.invoke(transactionItem) })
                        }.run(content::addView)
                        // After the k-th row the container holds 2k - 1 views, so a separator
                        // follows every row but the last; for example, 3 items give 5 children:
                        // row, separator, row, separator, row.
                        if (content.childCount < data.items.size * 2 - 1) {
                            content.addView(NccSeparator(transactionsPanel.context))
                        }
                    }
                    content.visibility = View.VISIBLE
                }
                panelBinding.x1.visibility = View.GONE
            }
            // The header tag records whether the panel shows rows or the empty state.
            transactionsPanel.header.tag = "CONTENT"
        } else {
            binding?.also { panelBinding ->
                panelBinding.insightsTransactionsContentView.visibility = View.GONE
                panelBinding.x1.visibility = View.VISIBLE
                transactionsPanel.header.tag = "NO_CONTENT"
            }
        }
        transactionsPanel.setFooterEnabled(true)
        transactionsPanel.subtitle = null
    }

    override fun createView(context: Context): View {
        return NccAccordionView(context).apply {
            canAdjustMargins = false
            collapsible = false
        }
    }

    override fun initViews() {
        val transactionsPanel = itemView as NccAccordionView
        // The same medium margin is applied to all four sides below.
        val marginVertical = transactionsPanel.resources.getDimensionPixelSize(com.cydalia.ncc.R.dimen.ncc_margin_medium)
        val inflater = LayoutInflater.from(transactionsPanel.context)
        val contentContainer = transactionsPanel.contentContainer
        // Inflated with attachToRoot false and then added explicitly, so panelView is the inflated
        // layout root and not the container.
        val panelView = inflater.inflate(nb.features.pfm.R.layout.pfm_over_time_transactions_panel, contentContainer, false)
        contentContainer.addView(panelView)
        // Each lookup sets missingId first, so the exception at the end names the view that was
        // not found.
        var missingId = nb.features.pfm.R.id.insights_transactions_content_view
        val contentView = ViewBindings.findChildViewById(panelView, missingId) as LinearLayout?
        if (contentView != null) {
            missingId = nb.features.pfm.R.id.insights_transactions_no_content_view
            val noContentView: View? = ViewBindings.findChildViewById(panelView, missingId)
            if (noContentView != null) {
                binding = TransactionsPanelBinding(
                    panelView as FrameLayout,
                    contentView,
                    noContentView
                )
                transactionsPanel.title = transactionsPanel.context.getString(R.string.PFM_HH_Overview_Transactions)
                transactionsPanel.footer = transactionsPanel.context.getString(R.string.PFM_HH_Show_All)
                transactionsPanel.initiallyCollapsed = false
                (transactionsPanel.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = marginVertical
                    bottomMargin = marginVertical
                    marginStart = marginVertical
                    marginEnd = marginVertical
                }.run(transactionsPanel::setLayoutParams)
                return
            }
        }
        // Reached when either lookup failed; the message carries the resource name of the missing
        // id.
        throw NullPointerException("Missing required view with ID: " + panelView.resources.getResourceName(missingId))
    }
}
