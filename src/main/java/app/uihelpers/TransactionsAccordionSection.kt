/*
 * Shows a budget transaction list inside a collapsible accordion card for a RecyclerView-style
 * item adapter. createView builds the collapsed accordion, initViews sets its side margins, and
 * bind fills the lazily created adapter and rebuilds the inner RecyclerView. Divider drawing asks
 * CallbackDispatcher kind 0 whether a position lies inside the adapter's items.
 */
package app.uihelpers

import adapter.CreatingViewHolder
import adapter.ItemAdapter
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.ScreenActionDispatcher2
import budget.model.BudgetTransactionList
import com.cydalia.ncc.NccAccordionView
import faq.model.common.uitoolkit.R
import ui.controls.FilteredDividerDecoration

class TransactionsAccordionSection : CreatingViewHolder<Any>() {

    /**
     * Created on the first read of value and then reused by every bind of this holder.
     */
    val adapter = lazy(ScreenActionDispatcher2(3, this))

    override fun bind(data: Any) {
        data as BudgetTransactionList

        (adapter.value as ItemAdapter).setItems(data.budgetTransactionList)
        (itemView as NccAccordionView).contentContainer.let { container ->
            container.findViewWithTag<RecyclerView>("budget_transaction")?.adapter = null
            // Each bind starts from an empty container, so repeated binds never stack several
            // lists.
            container.removeAllViews()
            val recyclerView = RecyclerView(itemView.context).apply {
                tag = "budget_transaction"
                adapter = this@TransactionsAccordionSection.adapter.value as ItemAdapter
                layoutManager = LinearLayoutManager(context)
                // The filter reads this holder's adapter, so dividers are drawn only for positions
                // inside the current item range.
                addItemDecoration(
                    FilteredDividerDecoration(
                        context,
                        R.drawable.divider_regular,
                        CallbackDispatcher(0, this@TransactionsAccordionSection) as (Int) -> Boolean,
                    ),
                )
            }
            container.addView(recyclerView)
        }
    }

    override fun initViews() {
        (itemView as NccAccordionView).let {
            val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
            val recyclerViewSideMargins =
                it.resources.getDimensionPixelSize(com.cydalia.ncc.R.dimen.ncc_margin_medium)
            // Both sides use the same medium margin, and the params are reassigned so the view
            // picks up the change.
            layoutParams.leftMargin = recyclerViewSideMargins
            layoutParams.rightMargin = recyclerViewSideMargins
            it.layoutParams = layoutParams
        }
    }

    override fun createView(ctx: Context): View = NccAccordionView(ctx).apply {
        title = ctx.getString(R.string.G_Transactions)
        // The card starts collapsed and can be toggled, and an empty footer stays hidden.
        initiallyCollapsed = true
        collapsible = true
        setFooterEnabled(false)
        hideEmptyFooter = true
        canAdjustMargins = false
    }
}
