/*
 * Fills an accordion card with planning insights: createView builds the accordion, initViews
 * inflates its content and builds a PlanningBinding by id lookup, and bind shows the loading,
 * error, no-content or content views according to the panel state. In the content state, the view
 * data list is split into budget rows and an optional health status line. The rows are inflated
 * one by one with separators, and the status line's text and icon depend on the state's subtype.
 * bind and showMessage change views only through the binding, so they leave the content untouched
 * until initViews has set it. Clicks call planningModel, which must be set before any click.
 */
package insights

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import adapter.CreatingViewHolder
import app.ui.binding.PlanningBinding
import app.ui.binding.ShimmerLoadingBinding
import presenter.ServiceLocator
import insights.torladex.InsightsTorlaDexState
import app.factories.formatWithUnit
import insights2.InsightsRefreshReference
import app.insights.model.BudgetItemViewData
import app.insights.model.InsightsPanelState
import app.insights.model.PlanningPanelViewData
import app.ui6.DebouncedClickListener
import androidx.viewbinding.ViewBindings
import com.cydalia.ncc.NccAccordionView
import com.cydalia.ncc.NccSeparator
import com.cydalia.ncc.R as NccResources

import faq.model.common.uitoolkit.R
import nb.features.torladex.R as TorlaDexResources
import nb.features.pfm.R as PfmResources

import java.math.BigDecimal

class PlanningInsightsWidget : CreatingViewHolder<PlanningPanelViewData>() {
    /**
     * Null until initViews has found every required view. bind and showMessage skip all view
     * updates while it is null.
     */
    private var binding: PlanningBinding? = null
    /**
     * Read only inside click handlers, so it must be assigned before the first click or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var planningModel: InsightsRefreshReference
    override fun bind(item: PlanningPanelViewData) {
        val modelItem = item
        val accordionLayout = itemView as NccAccordionView
        // Each branch sets the visibility of the content, error and shimmer areas, so rebinding
        // from any earlier state leaves only one showing. LOADING is the only branch that leaves
        // the header tag as the previous state set it.
        when (modelItem.panelState) {
            // The no-content state and a message with a headline make the first label visible again,
            // after the error state or a message without a headline has hidden it.
            InsightsPanelState.INSIGHTS_PANEL_NO_CONTENT -> {
                binding?.let { pBinding ->
                    pBinding.insightsPlanningError.isVisible = true
                    pBinding.insightsErrorLabel1.isVisible = true
                    pBinding.insightsPlanningErrorIcon.background = accordionLayout.context.getDrawable(TorlaDexResources.drawable.ic_financial_pulse)
                    val title = accordionLayout.context.getString(R.string.PFM_HH_NoPlanningActivities_Header)
                    pBinding.insightsErrorLabel1.text = title
                    val info = accordionLayout.context.getString(R.string.PFM_HH_NoPlanningActivities_InfoText)
                    pBinding.insightsErrorLabel2.text = info
                    pBinding.insightsPlanningContentView.isVisible = false
                    pBinding.insightsPlanningWait.root.isVisible = false
                    pBinding.insightsPlanningWait.shimmerAnimation.stopShimmer()
                    // The footer is enabled for the no-content and content states and disabled for
                    // the error and loading states.
                    accordionLayout.setFooterEnabled(true)
                    accordionLayout.header.tag = "NO_CONTENT"
                }
            }

            InsightsPanelState.INSIGHTS_PANEL_ERROR -> {
                binding?.let { pBinding ->
                    pBinding.insightsPlanningErrorIcon.background = accordionLayout.context.getDrawable(PfmResources.drawable.ic_could_not_load_data)
                    // The error state has no headline, so the first label is hidden and the
                    // message goes into the second.
                    pBinding.insightsErrorLabel1.isVisible = false
                    pBinding.insightsErrorLabel2.text = accordionLayout.context.getString(R.string.PFM_HH_InsightsWidgets_Error_Title)
                    pBinding.insightsPlanningContentView.isVisible = false
                    pBinding.insightsPlanningError.isVisible = true
                    pBinding.insightsPlanningWait.root.isVisible = false
                    pBinding.insightsPlanningWait.shimmerAnimation.stopShimmer()
                    accordionLayout.setFooterEnabled(false)
                    accordionLayout.header.tag = "ERROR"
                }
            }

            InsightsPanelState.INSIGHTS_PANEL_CONTENT -> {
                binding?.let { pBinding ->
                    pBinding.insightsPlanningBudgetsView.removeAllViews()
                    val budgets = mutableListOf<BudgetItemViewData>()
                    var torlaDex: InsightsTorlaDexState? = null
                    // Items of any other type are ignored. If several health states appear, the
                    // last one is kept.
                    modelItem.viewData.forEach {
                        when (it) {
                            is BudgetItemViewData -> budgets.add(it)
                            is InsightsTorlaDexState -> torlaDex = it
                        }
                    }
                    if (budgets.isNotEmpty()) {
                        pBinding.insightsPlanningBudgetsHeader.isVisible = true
                        budgets.forEach { budget ->
                            val context = accordionLayout.context
                            val budgetItemView = LayoutInflater.from(context).inflate(PfmResources.layout.insights_budget_item, null)
                            budgetItemView.findViewById<ImageView>(PfmResources.id.icon_view).setImageResource(budget.colorRes)
                            budgetItemView.findViewById<TextView>(PfmResources.id.budget_name).text = budget.name
                            budgetItemView.findViewById<TextView>(PfmResources.id.budget_amount).text = budget.spent.formatWithUnit()
                            // Shows what is left, never below zero. For example, an amount of 100
                            // with 130 spent gives -30, which is clamped to 0.
                            budgetItemView.findViewById<TextView>(PfmResources.id.budget_left_to_spend).text =
                                context.getString(R.string.PFM_HH_Left, budget.amount.subtract(budget.spent).coerceAtLeast(BigDecimal.ZERO).formatWithUnit())
                            budgetItemView.setOnClickListener(DebouncedClickListener { planningModel.onBudgetInsightClicked(budget) })
                            pBinding.insightsPlanningBudgetsView.addView(budgetItemView)
                            // The limit comes from the number of budgets. With 3 budgets the limit
                            // is 5, so rows 1 and 2 get a separator and row 3 does not.
                            if (pBinding.insightsPlanningBudgetsView.childCount < budgets.size * 2 - 1) {
                                pBinding.insightsPlanningBudgetsView.addView(NccSeparator(accordionLayout.context))
                            }
                        }
                    } else {
                        pBinding.insightsPlanningBudgetsHeader.isVisible = false
                    }
                    // Stays false when there is no health state or its status text is null, and
                    // the content branch below then hides the health block and its header label.
                    var showTorlaDex = false
                    torlaDex?.let { healthState ->
                        val context = accordionLayout.context
                        // With budgets present, only the states that getStatusText lists produce
                        // text. Without budgets, more states get their own wording, and the rest
                        // fall back to getStatusText.
                        val status = if (budgets.isNotEmpty()) {
                            getStatusText(context, healthState)
                        } else {
                            when (healthState) {
                                is InsightsTorlaDexState.AllNotRelevant -> context.getString(R.string.PFM_HH_Financial_Health_Widget_Status_AllNotRelevant)
                                is InsightsTorlaDexState.NotRelevantAndCompleted -> context.getString(R.string.PFM_HH_Financial_Health_Widget_Status_Not_Relevant_And_Complete_Title)
                                is InsightsTorlaDexState.OnTrackAndNotRelevant -> context.getString(R.string.PFM_HH_Financial_Health_Planning_Widget_Status_OnTrack, healthState.onTrack.toString())
                                is InsightsTorlaDexState.OnTrackWithCompletedAndNotRelevant -> context.getString(R.string.PFM_HH_Financial_Health_Planning_Widget_Status_OnTrack, healthState.onTrack.toString())
                                is InsightsTorlaDexState.Improvements -> context.getString(R.string.PFM_HH_Financial_Health_Widget_Status_NotOnTrack, healthState.total.toString())
                                InsightsTorlaDexState.Outdated -> context.getString(R.string.PFM_HH_Financial_Health_Widget_Status_Outdated)
                                else -> getStatusText(context, healthState)
                            }
                        }
                        showTorlaDex = status != null
                        status?.let {
                            // A separator is appended to the budget list each time a status line
                            // is shown, after any budget rows.
                            pBinding.insightsPlanningBudgetsView.addView(NccSeparator(accordionLayout.context))
                            // Outdated, AllNotRelevant and Improvements have their own icons, and
                            // every other state with text gets the thumb-up icon.
                            pBinding.insightsPlanningTorlaDexIcon.setImageResource(
                                when (healthState) {
                                    InsightsTorlaDexState.Outdated -> TorlaDexResources.drawable.ic_hourglass
                                    is InsightsTorlaDexState.AllNotRelevant -> TorlaDexResources.drawable.ic_invisible
                                    is InsightsTorlaDexState.Improvements -> TorlaDexResources.drawable.ic_financial_pulse_small
                                    else -> R.drawable.uitk_thumb_up
                                }
                            )
                            pBinding.insightsPlanningTorlaDexText.text = it
                        }
                    }
                    when {
                        // Without budgets, an in-progress, blocked or error health state replaces
                        // the content with a message, and in-progress has no headline. Any other
                        // case shows the content, even with no budgets and no status line.
                        budgets.isEmpty() && torlaDex == InsightsTorlaDexState.InProgress -> {
                            val iconDrawable = accordionLayout.context.getDrawable(TorlaDexResources.drawable.ic_hourglass)
                            val bodyText1 = accordionLayout.context.getString(R.string.PFM_HH_Financial_Health_Widget_Status_InProgress)
                            showMessage(iconDrawable, null, bodyText1)
                        }

                        budgets.isEmpty() && (torlaDex == InsightsTorlaDexState.Blocked || torlaDex == InsightsTorlaDexState.Error) -> {
                            val iconDrawable = accordionLayout.context.getDrawable(PfmResources.drawable.ic_planning_coins)
                            val headline = accordionLayout.context.getString(R.string.PFM_HH_NoPlanningActivities_Header)
                            val bodyText2 = accordionLayout.context.getString(R.string.PFM_HH_Planning_NoBudgets_InfoText)
                            showMessage(iconDrawable, headline, bodyText2)
                        }

                        else -> {
                            pBinding.insightsPlanningError.isVisible = false
                            pBinding.insightsPlanningContentView.isVisible = true
                            // The health block and its header label are shown or hidden together.
                            pBinding.insightsPlanningTorlaDexContent.isVisible = showTorlaDex
                            pBinding.insightsPlanningTorlaDexHeaderLabel.isVisible = showTorlaDex
                        }
                    }
                    // Needed for the else branch, since showMessage already hides the shimmer and
                    // stops it.
                    pBinding.insightsPlanningWait.root.isVisible = false
                    pBinding.insightsPlanningWait.shimmerAnimation.stopShimmer()
                }
                // These two lines run even when binding is null, unlike the view updates above.
                accordionLayout.setFooterEnabled(true)
                accordionLayout.header.tag = "CONTENT"
            }

            InsightsPanelState.INSIGHTS_PANEL_LOADING -> {
                binding?.let { pBinding ->
                    pBinding.insightsPlanningContentView.isVisible = false
                    pBinding.insightsPlanningError.isVisible = false
                    pBinding.insightsPlanningWait.root.isVisible = true
                    // The loading text comes from the string resource id carried by the item.
                    pBinding.insightsPlanningWait.loadingText.setText(modelItem.loadingStringId)
                    pBinding.insightsPlanningWait.shimmerAnimation.startShimmer()
                }
                accordionLayout.setFooterEnabled(false)
            }
        }
        // Runs on every bind: the subtitle is cleared and the header click listener is replaced
        // rather than added to.
        accordionLayout.subtitle = null
        accordionLayout.onMainClickListener = { planningModel.onPlanningHeaderClicked() }
    }

    /**
     * Switches the card to the error area with the given icon and text and hides the content and
     * the shimmer. The content branch uses it when there are no budgets and the health state is in
     * progress, blocked or an error.
     */
    private fun showMessage(drawable: Drawable?, headline: String?, bodyText: String) {
        binding?.let { pBinding ->
            pBinding.insightsPlanningErrorIcon.background = drawable
            // A null headline hides the first label instead of clearing its text. A non-null
            // headline shows it again.
            if (headline != null) {
                pBinding.insightsErrorLabel1.text = headline
                pBinding.insightsErrorLabel1.isVisible = true
            } else
                pBinding.insightsErrorLabel1.isVisible = false
            pBinding.insightsErrorLabel2.text = bodyText
            pBinding.insightsPlanningContentView.isVisible = false
            pBinding.insightsPlanningError.isVisible = true
            pBinding.insightsPlanningWait.root.isVisible = false
            pBinding.insightsPlanningWait.shimmerAnimation.stopShimmer()
        }
    }

    /**
     * Attaches the content layout to the accordion's container and builds the binding, then sets
     * the title, footer text, tag and side margins. Until it runs, bind changes no content views.
     */
    override fun initViews() {
        val accordionLayout = itemView as NccAccordionView
        val inflater = LayoutInflater.from(accordionLayout.context)
        val contentContainer = accordionLayout.contentContainer
        // With attachToRoot set to false, the container supplies layout params for the inflated
        // view, and the view is added explicitly on the next line.
        val rootView = inflater.inflate(PfmResources.layout.insights_planning_content, contentContainer, false)
        contentContainer.addView(rootView)
        // Holds the id currently being looked up, so a missing view can be reported by name
        var missingId = PfmResources.id.insights_error_label_1
        // Each lookup sets missingId first. On the first failed lookup, run returns null while
        // missingId still names that view.
        val contentBinding = run {
            val errorLabel1 = ViewBindings.findChildViewById(rootView, missingId) as TextView? ?: return@run null
            missingId = PfmResources.id.insights_error_label_2
            val errorLabel2 = ViewBindings.findChildViewById(rootView, missingId) as TextView? ?: return@run null
            missingId = PfmResources.id.insights_planning_budgets_header
            val budgetsHeader = ViewBindings.findChildViewById(rootView, missingId) as ConstraintLayout? ?: return@run null
            missingId = PfmResources.id.insights_planning_budgets_header_days_to_go
            // Checked only for presence. The result is not kept in the binding.
            ViewBindings.findChildViewById(rootView, missingId) as TextView? ?: return@run null
            missingId = PfmResources.id.insights_planning_budgets_header_label
            // Also checked only for presence.
            ViewBindings.findChildViewById(rootView, missingId) as TextView? ?: return@run null
            missingId = PfmResources.id.insights_planning_budgets_view
            val budgetsView = ViewBindings.findChildViewById(rootView, missingId) as LinearLayout? ?: return@run null
            missingId = PfmResources.id.insights_planning_content_view
            val contentView = ViewBindings.findChildViewById(rootView, missingId) as LinearLayout? ?: return@run null
            missingId = PfmResources.id.insights_planning_error
            val errorView = ViewBindings.findChildViewById(rootView, missingId) as LinearLayout? ?: return@run null
            missingId = PfmResources.id.insights_planning_error_icon
            val errorIcon = ViewBindings.findChildViewById<View>(rootView, missingId) ?: return@run null
            missingId = PfmResources.id.insights_planning_financial_health_content
            val torlaDexContent = ViewBindings.findChildViewById(rootView, missingId) as ConstraintLayout? ?: return@run null
            missingId = PfmResources.id.insights_planning_financial_health_header_label
            val torlaDexHeaderLabel = ViewBindings.findChildViewById(rootView, missingId) as TextView? ?: return@run null
            missingId = PfmResources.id.insights_planning_financial_health_icon
            val torlaDexIcon = ViewBindings.findChildViewById(rootView, missingId) as ImageView? ?: return@run null
            missingId = PfmResources.id.insights_planning_financial_health_text
            val torlaDexText = ViewBindings.findChildViewById(rootView, missingId) as TextView? ?: return@run null
            missingId = PfmResources.id.insights_planning_wait
            val waitView = ViewBindings.findChildViewById<View>(rootView, missingId) ?: return@run null
            // The cast throws ClassCastException if the layout's root is not a FrameLayout.
            PlanningBinding(
                rootView as FrameLayout,
                errorLabel1,
                errorLabel2,
                budgetsHeader,
                budgetsView,
                contentView,
                errorView,
                errorIcon,
                torlaDexContent,
                torlaDexHeaderLabel,
                torlaDexIcon,
                torlaDexText,
                ShimmerLoadingBinding.bind(waitView)
            )
        }
        if (contentBinding == null) {
            // Turns the id of the failed lookup into its resource name for the exception message.
            val resourceName = rootView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = contentBinding
        accordionLayout.title = accordionLayout.context.getString(R.string.PFM_HH_Planning_Header)
        accordionLayout.footer = accordionLayout.context.getString(R.string.PFM_HH_Planning_CTA)
        accordionLayout.initiallyCollapsed = false
        itemView.tag = "Planning"
        // Layout params can be null before the view has a parent, so margins are set only when
        // params already exist. The cast throws if they are not MarginLayoutParams, and
        // reassigning them applies the change to the view.
        if (accordionLayout.layoutParams != null) {
            val hMargin = accordionLayout.resources.getDimensionPixelSize(NccResources.dimen.ncc_margin_medium)
            val cmp = accordionLayout.layoutParams as ViewGroup.MarginLayoutParams
            cmp.marginStart = hMargin
            cmp.marginEnd = hMargin
            accordionLayout.layoutParams = cmp
        }
    }

    /**
     * Builds the accordion that bind and initViews cast itemView to, passing it the
     * SharedPreferences from ServiceLocator and a key string.
     */
    override fun createView(context: Context): View {
        val accordionView = NccAccordionView(
            context,
            ServiceLocator.get(SharedPreferences::class.java),
            "insights_planning_panel_collapse_state"
        )
        // initViews sets the start and end margins itself.
        accordionView.canAdjustMargins = false
        return accordionView
    }

    companion object {
        /**
         * Returns null for any state not listed here, which hides the health block and skips its
         * separator.
         */
        private fun getStatusText(context: Context, healthState: InsightsTorlaDexState): String? {
            return when (healthState) {
                is InsightsTorlaDexState.Checked -> context.getString(
                    R.string.PFM_HH_Financial_Health_Planning_Widget_Status_OnTrack,
                    (healthState.torlaDexCheck.onTrackCount ?: "").toString()
                )

                is InsightsTorlaDexState.OnTrack -> context.getString(R.string.PFM_HH_Financial_Health_Widget_Status_AllOnTrack_Title)
                is InsightsTorlaDexState.AllCompleted -> context.getString(R.string.PFM_HH_Financial_Health_Widget_Status_AllComplete_Title)
                is InsightsTorlaDexState.OnTrackAndCompleted -> context.getString(R.string.PFM_HH_Financial_Health_Widget_Status_AllComplete_Title)
                else -> null
            }
        }
    }
}
