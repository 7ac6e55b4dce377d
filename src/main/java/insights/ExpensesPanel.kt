/*
 * Builds the expenses accordion card for a list and fills it from the item's panel state.
 * createView makes an accordion that stores its collapse state under a fixed key, and initViews
 * inflates the expenses layout into its content container and sets title, footer and side margins.
 * bind then sets subtitle, body, footer and a header tag for each state. The binding field links
 * initViews to bind, and bind's binding calls do nothing while it is null.
 */
package insights

import adapter.CreatingViewHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.welleza.summary.UiActionFunction
import app.insights.model.ExpensesPanelViewData
import app.insights.model.InsightsPanelState
import app.lazy.resolveDefault
import app.ui.binding.ExpensesPanelBinding
import com.cydalia.ncc.NccAccordionView
import com.cydalia.ncc.R as NccResources
import faq.model.common.uitoolkit.R
import nb.features.pfm.R as PfmResources

class ExpensesPanel : CreatingViewHolder<Any>() {

	var presenter: (() -> Unit)? = null
	/**
	 * Null until initViews inflates the layout.
	 */
	var binding: ExpensesPanelBinding? = null

	override fun initViews() {
		val accordionView = itemView as NccAccordionView

		val marginParam = accordionView.resources.getDimensionPixelSize(NccResources.dimen.ncc_margin_medium)

		binding = ExpensesPanelBinding.inflate(LayoutInflater.from(accordionView.context), accordionView.contentContainer)

		accordionView.title = accordionView.context.getString(R.string.PFM_HH_Expenses)
		accordionView.footer = accordionView.context.getString(R.string.PFM_HH_Show_All)
		accordionView.initiallyCollapsed = false

		itemView.tag = "Expenses"

		// The cast throws if the parent did not supply MarginLayoutParams. Reassigning
		// layoutParams afterwards applies the new margins.
		val marginParams: ViewGroup.MarginLayoutParams = accordionView.layoutParams as ViewGroup.MarginLayoutParams
		marginParams.marginStart = marginParam
		marginParams.marginEnd = marginParam
		accordionView.layoutParams = marginParams
	}

	override fun createView(context: Context): View =
		NccAccordionView(context, resolveDefault(), "insights_expenses_panel_collapse_state")
			.also { it.canAdjustMargins = false }


	override fun bind(item: Any) {
		// Throws ClassCastException for any other item type, and smart-casts item for the code
		// below.
		item as ExpensesPanelViewData
		val accordionView = itemView as NccAccordionView
		with(item.data) {
			// Covers the four states with no else branch.
			when (panelState) {
				InsightsPanelState.INSIGHTS_PANEL_CONTENT -> {
					accordionView.subtitle = TotalInFormatter.buildTotalIn(accordionView.context, item.data)
					binding?.let { it.bindExpensesContent(item.data) }
					accordionView.setFooterEnabled(true)
					accordionView.header.tag = "CONTENT"
				}

				InsightsPanelState.INSIGHTS_PANEL_LOADING -> {
					accordionView.subtitle = null
					// The loading state leaves header.tag unchanged, so it keeps the tag from the
					// previous bind.
					binding?.let { binding -> binding.showExpensesEmpty(item.data) }
					accordionView.setFooterEnabled(false)
				}

				InsightsPanelState.INSIGHTS_PANEL_ERROR -> {
					// Here the tag and footer are only updated when binding exists, unlike the
					// content branch.
					binding?.let { binding ->
						binding.icon.background = accordionView.context.getDrawable(PfmResources.drawable.ic_could_not_load_data)
						binding.description.text = accordionView.context.getString(R.string.PFM_HH_InsightsWidgets_Error_Title)
						binding.title.isVisible = false
						binding.showExpensesError()
						accordionView.header.tag = "ERROR"
						accordionView.setFooterEnabled(false)
					}
				}

				InsightsPanelState.INSIGHTS_PANEL_NO_CONTENT -> {
					binding?.let { binding ->
						binding.icon.background = accordionView.context.getDrawable(PfmResources.drawable.ic_expenses_empty_state)
						binding.title.text = accordionView.context.getString(R.string.PFM_HH_Expenses_NoExpenses_Title)
						binding.description.text = accordionView.context.getString(R.string.PFM_HH_Expenses_NoExpenses_Description)
						binding.title.isVisible = true
						binding.showExpensesError()
						accordionView.header.tag = "NO_CONTENT"
						accordionView.setFooterEnabled(true)
					}
				}
			}
		}

		// A new action is built on every bind, and it replaces the previous click listener.
		val mainClickAction = UiActionFunction(7, this)
		accordionView.onMainClickListener = { mainClickAction() }
	}
}
