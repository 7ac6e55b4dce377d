/*
 * Renders the income insights panel as an accordion view. createView builds the accordion with a
 * SharedPreferences instance from resolveDefault and a fixed key string. initViews inflates an
 * ExpensesPanelBinding into the accordion's content container and sets the title, footer and side
 * margins. bind then sets the content, subtitle, header tag and footer state from the item's panel
 * state. The content updates in bind read binding, so they take effect only once initViews has set
 * it.
 */
package insights

import adapter.CreatingViewHolder
import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.insights.model.IncomePanelViewData
import app.insights.model.InsightsPanelState
import app.ui.binding.ExpensesPanelBinding
import com.cydalia.ncc.NccAccordionView
import com.cydalia.ncc.R as NccResources
import presenter.resolveDefault
import faq.model.common.uitoolkit.R
import nb.features.pfm.R as PfmResources

class IncomePanelHolder : CreatingViewHolder<Any>() {

    /**
     * Set by initViews and null until then. Every use in bind goes through a safe call, so a null
     * binding skips that branch's content updates without failing.
     */
    var binding: ExpensesPanelBinding? = null
    /**
     * Called from the main click listener installed in bind; it must be assigned before the first
     * click, or reading it throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: () -> Unit

    override fun bind(item: Any) {
        // The holder is typed on Any, so an item that is not IncomePanelViewData fails here with
        // ClassCastException.
        val viewData = (item as IncomePanelViewData)
        val nccAccordion = (itemView as NccAccordionView)
        val viewData2 = viewData.data
        when (viewData2.panelState) {
            InsightsPanelState.INSIGHTS_PANEL_LOADING -> {
                nccAccordion.subtitle = null
                binding?.let { it.showExpensesEmpty(viewData2) }
                nccAccordion.setFooterEnabled(false)
            }
            InsightsPanelState.INSIGHTS_PANEL_CONTENT -> {
                nccAccordion.subtitle = TotalInFormatter.buildTotalIn(
                    nccAccordion.context,
                    viewData2
                )
                binding?.let { it.bindExpensesContent(viewData2) }
                // The header tag records the state last shown as CONTENT, ERROR or NO_CONTENT; the
                // loading branch leaves the previous tag unchanged.
                nccAccordion.header.tag = "CONTENT"
                nccAccordion.setFooterEnabled(true)
            }
            // Error and no-content both end in showExpensesError and differ only in icon, texts,
            // title visibility and footer state; here the tag and footer are set inside the let,
            // so they also depend on binding being non-null.
            InsightsPanelState.INSIGHTS_PANEL_ERROR -> {
                binding
                    ?.let {
                        it.icon.background = nccAccordion.context.getDrawable(
                            PfmResources.drawable.ic_could_not_load_data
                        )
                        it.description.text = nccAccordion.context.getString(
                            R.string.PFM_HH_InsightsWidgets_Error_Title
                        )
                        it.title.visibility = View.GONE
                        it.showExpensesError()
                        nccAccordion.header.tag = "ERROR"
                        nccAccordion.setFooterEnabled(false)
                    }
            }
            InsightsPanelState.INSIGHTS_PANEL_NO_CONTENT -> {
                binding
                    ?.let {
                        it.icon.background = nccAccordion.context.getDrawable(
                            PfmResources.drawable.ic_income_empty_state
                        )
                        it.title.text = nccAccordion.context.getString(
                            R.string.PFM_HH_Income_NoIncome_Title
                        )
                        it.description.text = nccAccordion.context.getString(
                            R.string.PFM_HH_Income_NoIncome_Description
                        )
                        it.title.visibility = View.VISIBLE
                        it.showExpensesError()
                        nccAccordion.header.tag = "NO_CONTENT"
                        nccAccordion.setFooterEnabled(true)
                    }
            }
        }
        // The lambda reads presenter when clicked, so a later reassignment of presenter still
        // takes effect.
        nccAccordion.onMainClickListener = { presenter() }
    }

    override fun createView(context: Context): View {
        // Automatic margin adjustment is switched off because initViews sets the side margins
        // itself.
        return NccAccordionView(
            context,
            resolveDefault(SharedPreferences::class.java),
            "insights_income_panel_collapse_state"
        ).apply { canAdjustMargins = false }
    }

    override fun initViews() {
        (itemView as NccAccordionView)
            .apply {
                binding = ExpensesPanelBinding.inflate(
                    LayoutInflater.from(context),
                    contentContainer
                )
                title = context.getString(R.string.PFM_HH_Income)
                footer = context.getString(R.string.PFM_HH_Show_All)
                initiallyCollapsed = false
                itemView.setTag("Income")
                // Margins are applied only when layout params already exist. They are cast to
                // MarginLayoutParams and assigned back, so that the view picks up the change.
                if (layoutParams != null) {
                    val dimenMargin = resources.getDimensionPixelSize(
                        NccResources.dimen.ncc_margin_medium
                    )
                    (layoutParams as ViewGroup.MarginLayoutParams)
                        .apply {
                            marginStart = dimenMargin
                            marginEnd = dimenMargin
                        }
                        .let { layoutParams = it }
                }
                return
            }
    }
}
