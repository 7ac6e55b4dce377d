/*
 * Shows the planning insights screen as two accordions: a budgets panel and a financial-health
 * panel, each with its own content view inflated in onCreateView. Two state flows on the
 * fragment-scoped view model drive the panels. BudgetsCollector and TorlaDexCollector each collect
 * one of them while the view is at least STARTED, and turn every emitted state into visibility,
 * text, icon and footer changes. The show* helpers shared by the financial-health states go
 * through torlaDexBinding and planningBinding2, so they only work between onCreateView and
 * onDestroyView. Loading starts in onViewCreated, pull-to-refresh asks for a health refresh, and
 * onResume reloads when the view model has set its flag.
 */
package app.pfm.insights

import app.fragment.TopHeaderFragment
import app.common.features.FeatureFlags
import app.insights.model.BudgetsPanelViewData
import app.insights.model.InsightsPanelState as BudgetsStateRecord
import app.insights.ui.InsightsCategoryHeader
import app.analytics2.ScreenInfo
import app.ui.binding.TorlaDexBinding
import app.ui.binding.InsightsBudgetsContentBinding
import app.ui.binding.InsightsPlanningFragmentBinding as PlanningBinding
import app.ui.binding.ShimmerLoadingBinding
import app.appbar.AppBarViewModel
import app.callbacks4.ActionCallback
import torladex.panel.TorlaDexViewModel
import insights.torladex.InsightsTorlaDexState
import nb.common.config.FeatureFlag
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.lifecycleScope
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.time.LocalDateTime
import java.time.format.FormatStyle
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PlanningInsightsFragment : TopHeaderFragment(), ScreenInfo {
  /**
   * Set in onCreateView and cleared in onDestroyView; everywhere else it is read through
   * planningBinding2.
   */
  var planningBinding: PlanningBinding? = null
  /**
   * Stays null when the financial-health feature flag is on, because the budgets content is then
   * never inflated, so every use goes through a safe call.
   */
  var budgetsBinding: InsightsBudgetsContentBinding? = null
  /**
   * Content of the financial-health accordion; when it is null, the show* helpers silently skip
   * their binding blocks.
   */
  var torlaDexBinding: TorlaDexBinding? = null

  /**
   * Non-null view of planningBinding; reading it before onCreateView or after onDestroyView throws
   * IllegalStateException, for example from a collector that runs late.
   */
  val planningBinding2: PlanningBinding
    get() = planningBinding ?: error("ViewBinding not ready yet")

  /**
   * Scoped to this fragment; it supplies both panel flows and the reload flag checked in onResume.
   */
  val torlaDexViewModel: TorlaDexViewModel by viewModel()

  /**
   * Activity-scoped, so the app bar state and the action callback it holds are shared with the
   * hosting activity.
   */
  val insightsViewModel: AppBarViewModel by activityViewModel()

  /**
   * Screen metadata for ScreenInfo: a fixed category path, with no text and no URL.
   */
  override fun getCategory(): String? = "/insights/planning"

  override fun getText2(): CharSequence? = null

  override fun getUrl(): String? = null

  /**
   * Relies on onCreateView having filled planningBinding. It sets up the header, the app bar and
   * both accordions, then starts the first load and the two state collectors.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    insightsViewModel.run {
      getString(R.string.PFM_HH_Planning_Header)
      showBackButton()
    }
    showHeader(
      InsightsCategoryHeader(
        requireContext(),
        nb.features.products_common.R.drawable.thc_payments,
        com.cydalia.ncc.R.attr.ncc_appBarText,
        getString(R.string.PFM_HH_Planning_Header),
      ),
      false
    )
    // Makes the app bar action visible and shows the back button again, this time with a themed
    // icon attribute.
    insightsViewModel.run {
      setActionVisible(true)
      showBackButton(icon = com.cydalia.ncc.R.attr.ncc_appBarText)
    }

    // Both accordions are non-collapsible. Their footers start with fixed texts, and the
    // financial-health footer is overwritten on every state emission.
    with(planningBinding2.insightsPlanningAccordionBudget) {
      title = getString(R.string.PFM_HH_Budgets_Header)
      footer = getString(R.string.PFM_HH_CreateBudget_Button)
      collapsible = false
    }

    with(planningBinding2.insightsPlanningAccordionTorlaDex) {
      title = getString(R.string.PFM_HH_Financial_Health_Header)
      footer = getString(R.string.PFM_HH_Financial_Health_CTA)
      collapsible = false
    }

    torlaDexViewModel.run {
      // Launched in the view model's own scope rather than the view's, so the initial load is not
      // tied to the view lifecycle; it passes isFragmentResumed = false, since onViewCreated runs
      // before onResume.
      viewModelScope.launch { getStartInsights(isFragmentResumed = false) }
    }

    with(planningBinding2.refreshPlanning) {
      // The spinner is cleared right after refreshHealth is called, without waiting for any
      // result.
      setOnRefreshListener {
        torlaDexViewModel.refreshHealth()
        isRefreshing = false
      }
    }

    // repeatOnLifecycle cancels collection when the view drops below STARTED and starts a fresh
    // collect when it returns. Each panel gets its own coroutine, so one flow cannot hold up the
    // other.
    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        BudgetsCollector(this@PlanningInsightsFragment).collect()
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        TorlaDexCollector(this@PlanningInsightsFragment).collect()
      }
    }
  }

  /**
   * Bridges the budgets flow to BudgetsStateCollector; collect returns only when the flow
   * completes or the lifecycle coroutine is cancelled.
   */
  class BudgetsCollector(private val fragment: PlanningInsightsFragment) {

    suspend fun collect() {
      fragment.torlaDexViewModel.budgetsPanelViewDataState.collect(
        BudgetsStateCollector(
          fragment
        )
      )
    }

    /**
     * Handles only the loading and error panel states; any other state leaves the budgets views as
     * they are.
     */
    class BudgetsStateCollector(private val fragment: PlanningInsightsFragment) : FlowCollector<BudgetsPanelViewData> {
      override suspend fun emit(value: BudgetsPanelViewData) {
        when (value.panelState) {
          // Loading hides the content and the error, shows the shimmer with the state's text
          // resource, and disables the footer.
          BudgetsStateRecord.INSIGHTS_PANEL_LOADING -> {
            with(fragment) {
              budgetsBinding?.run {
                insightsBudgetsContentView.visibility = View.GONE
                insightsBudgetsError.visibility = View.GONE
                insightsBudgetsWait.root.visibility = View.VISIBLE
                insightsBudgetsWait.loadingText.setText(value.loadingStringId)
                insightsBudgetsWait.shimmerAnimation.start()
              }
              // This runs even when budgetsBinding is null, as with the feature flag on, and then
              // acts on the already hidden accordion.
              planningBinding2.insightsPlanningAccordionBudget.setFooterEnabled(false)
            }
          }
          BudgetsStateRecord.INSIGHTS_PANEL_ERROR -> {
            with(fragment) {
              budgetsBinding?.run {
                // The error view uses the generic could-not-load icon and title, and hides the
                // first label so only the title shows.
                errorIcon.background = requireContext().getDrawable(
                  nb.features.pfm.R.drawable.ic_could_not_load_data
                )
                insightsErrorLabel1.visibility = View.GONE
                secondLabel.text = requireContext().getString(
                  R.string.PFM_HH_InsightsWidgets_Error_Title
                )
                insightsBudgetsContentView.visibility = View.GONE
                insightsBudgetsError.visibility = View.VISIBLE
                insightsBudgetsWait.hideWaitView()
              }
              with(planningBinding2.insightsPlanningAccordionBudget) {
                setFooterEnabled(false)
                // Besides disabling the footer, the header is tagged with the string ERROR;
                // showTorlaDexError sets the same tag for the financial-health panel.
                header.tag = "ERROR"
              }
            }
          }
          else -> {}
        }
      }
    }
  }

  /**
   * Enables the financial-health footer and makes its main click forward the app bar action-button
   * callback to the activity view model; calling it again just replaces the listener.
   */
  fun enableTorlaDexFooter() {
    val accordion = planningBinding2.insightsPlanningAccordionTorlaDex
    with(accordion) {
      setFooterEnabled(true)
      onMainClickListener = {
        insightsViewModel.appBarCallbackLambda.invoke(ActionCallback.AppBarCallback.ActionButton)
      }
    }
  }

  /**
   * Used for error, empty, outdated, in-progress and success states alike. It shows the error
   * layout with the given icon and main label, plus an optional bottom label and an optional
   * updated date. isHeaderEnabled picks between an active footer and a disabled footer tagged
   * ERROR. Everything happens inside torlaDexBinding?.run, so with no binding nothing changes.
   */
  fun showTorlaDexError(
    background: Drawable?,
    errorLabel1: String,
    isHeaderEnabled: Boolean,
    errorLabel2: String?,
    updatedDate: LocalDateTime?
  ) {
    torlaDexBinding?.run {
      insightsTorlaDexContentView.visibility = View.GONE
      insightsTorlaDexError.visibility = View.VISIBLE
      insightsTorlaDexWait.hideWaitView()
      insightsErrorLabel2.text = errorLabel1
      // A null errorLabel2 hides the bottom label, so text from an earlier state does not stay
      // visible.
      errorLabel2?.let {
        insightsErrorBottomLabel.visibility = View.VISIBLE
        insightsErrorBottomLabel.text = it
      } ?: kotlin.run {
        insightsErrorBottomLabel.visibility = View.GONE
      }

      // Without a date, the subtitle keeps whatever an earlier state wrote there.
      updatedDate?.let {
        showUpdatedTime(it)
      }
      insightsTorlaDexErrorIcon.background = background
      if (isHeaderEnabled) {
        enableTorlaDexFooter()
      } else {
        with(planningBinding2.insightsPlanningAccordionTorlaDex) {
          setFooterEnabled(false)
          header.tag = "ERROR"
        }
      }
    }
  }

  /**
   * Shows the content layout, with the labels landing crosswise: bottomLabel fills the top text
   * and sets the thumb-up icon, while topLabel fills and reveals the bottom text. A null label
   * leaves its view as an earlier state left it, and the footer is then enabled.
   */
  fun showTorlaDexStatus(
    updatedDate: LocalDateTime,
    bottomLabel: String?,
    topLabel: String?
  ) {
    torlaDexBinding?.run {
      insightsTorlaDexContentView.visibility = View.VISIBLE
      insightsTorlaDexError.visibility = View.GONE
      insightsTorlaDexWait.hideWaitView()
      showUpdatedTime(updatedDate)
      with(planningBinding2.insightsPlanningAccordionTorlaDex) {
        bottomLabel?.let {
          insightsTorlaDexTopIcon.setImageResource(faq.model.common.uitoolkit.R.drawable.uitk_thumb_up)
          insightsTorlaDexTopText.text = it
        }
        topLabel?.let {
          insightsTorlaDexBottomText.text = it
          insightsTorlaDexBottomText.visibility = View.VISIBLE
        }
      }
      enableTorlaDexFooter()
    }
  }

  /**
   * The top icon and text come from the arguments and the bottom text is hidden. The footer is
   * enabled even when torlaDexBinding is null, because that call sits outside the binding
   * block.
   */
  fun showTorlaDexIcon(
    updatedDate: LocalDateTime,
    iconId: Int,
    bottomErrorLabel: String
  ) {
    torlaDexBinding?.run {
      insightsTorlaDexContentView.visibility = View.VISIBLE
      insightsTorlaDexError.visibility = View.GONE
      insightsTorlaDexWait.hideWaitView()
      showUpdatedTime(updatedDate)
      with(planningBinding2.insightsPlanningAccordionTorlaDex) {
        insightsTorlaDexTopIcon.setImageResource(iconId)
        insightsTorlaDexTopText.text = bottomErrorLabel
        insightsTorlaDexBottomText.visibility = View.GONE
      }
    }
    // This runs outside torlaDexBinding?.run, so it still needs planningBinding2 and throws
    // if the view is gone.
    enableTorlaDexFooter()
  }

  /**
   * Writes the subtitle from a localized string that embeds the date, formatted in the default
   * locale's MEDIUM style. It needs planningBinding2, so it throws once the view is gone.
   */
  fun showUpdatedTime(updatedDate: LocalDateTime) {
    planningBinding2.insightsPlanningAccordionTorlaDex.subtitle = (
      getString(
        R.string.PFM_HH_Financial_Health_Updated_On,
        DateFormatter.withDefaultLocale().format(updatedDate, FormatStyle.MEDIUM, null, false)
      )
    )
  }

  /**
   * Bridges the financial-health flow to TorlaDexStateCollector, the same way BudgetsCollector
   * does for budgets.
   */
  class TorlaDexCollector(private val fragment: PlanningInsightsFragment) {

    suspend fun collect() {
      fragment.torlaDexViewModel.insightsPlanningViewDataState.collect(
        TorlaDexStateCollector(
          fragment
        )
      )
    }

    /**
     * Maps each financial-health state either to one of the show* helpers or to direct view
     * changes.
     */
    class TorlaDexStateCollector(private val fragment: PlanningInsightsFragment) : FlowCollector<InsightsTorlaDexState> {
      override suspend fun emit(value: InsightsTorlaDexState) {
        val state = value
        // The footer text is chosen before the state is handled. Only Empty gets the start
        // CTA; every other state, including Loading and Blocked, gets the "go to" CTA.
        fragment.planningBinding2.insightsPlanningAccordionTorlaDex.footer = (
          when (state) {
            is InsightsTorlaDexState.Empty -> fragment.getString(R.string.PFM_HH_Financial_Health_CTA)
            else -> fragment.getString(R.string.PFM_HH_Financial_Health_GoTo_CTA)
          }
        )
        when (state) {
          is InsightsTorlaDexState.Loading -> {
            fragment.run {
              // Mirrors the budgets loading branch: a shimmer with the state's text and a disabled
              // footer.
              val text = state.loadingStringId
              torlaDexBinding?.run {
                insightsTorlaDexContentView.visibility = View.GONE
                insightsTorlaDexError.visibility = View.GONE
                insightsTorlaDexWait.root.visibility = View.VISIBLE
                insightsTorlaDexWait.loadingText.setText(text)
                insightsTorlaDexWait.shimmerAnimation.start()
              }
              planningBinding2.insightsPlanningAccordionTorlaDex.setFooterEnabled(false)
            }
          }
          // A load error is the only state using the error layout with isHeaderEnabled false, so
          // it alone gets a disabled, ERROR-tagged footer.
          InsightsTorlaDexState.Error -> {
            fragment.run {
              val errorBackground =
                requireContext().getDrawable(nb.features.pfm.R.drawable.ic_could_not_load_data)
              val errorLabel2 = this.getString(R.string.PFM_HH_InsightsWidgets_Error_Title)
              showTorlaDexError(errorBackground, errorLabel2, false, null, null)
            }
          }
          is InsightsTorlaDexState.Checked -> {
            // Counts go through toInt before formatting. For example, onTrackTitleCount 3 and
            // onTrackCount 5 put the title text with 3 in the top slot and the on-track text with
            // 5 in the bottom slot, because showTorlaDexStatus swaps the slots. A null count
            // leaves its slot unchanged.
            val torlaDexCheck = state.torlaDexCheck
            val updatedDate = torlaDexCheck.updatedDate
            val statusLabel1 = torlaDexCheck.onTrackTitleCount?.let {
              fragment.getString(
                R.string.PFM_HH_Financial_Health_Widget_Status_OnTrack_Title,
                it.toInt().toString()
              )
            }
            val statusLabel2 = torlaDexCheck.onTrackCount?.let {
              fragment.getString(
                R.string.PFM_HH_Financial_Health_Widget_Status_OnTrack,
                it.toInt().toString()
              )
            }
            fragment.showTorlaDexStatus(updatedDate, statusLabel1, statusLabel2)
          }
          // Empty, Outdated and InProgress all use the error layout with a state-specific icon and
          // label, but pass true so the footer stays active.
          InsightsTorlaDexState.Empty -> {
            fragment.run {
              val errorBackground =
                requireContext().getDrawable(nb.features.torladex.R.drawable.ic_financial_pulse)
              val errorLabel = getString(R.string.PFM_HH_Financial_Health_Widget_Status_NotStarted)
              showTorlaDexError(errorBackground, errorLabel, true, null, null)
            }
          }
          InsightsTorlaDexState.Outdated -> {
            fragment.run {
              val errorBackground =
                requireContext().getDrawable(nb.features.torladex.R.drawable.ic_financial_pulse)
              val errorLabel = this.getString(R.string.PFM_HH_Financial_Health_Widget_Status_Outdated)
              showTorlaDexError(errorBackground, errorLabel, true, null, null)
            }
          }
          InsightsTorlaDexState.InProgress -> {
            fragment.run {
              val errorBackground =
                requireContext().getDrawable(nb.features.torladex.R.drawable.ic_hourglass)
              val errorLabel = this.getString(R.string.PFM_HH_Financial_Health_Widget_Status_InProgress)
              showTorlaDexError(errorBackground, errorLabel, true, null, null)
            }
          }
          is InsightsTorlaDexState.AllNotRelevant -> {
            fragment.run {
              val errorLabel2 = getString(R.string.PFM_HH_Financial_Health_Widget_Status_AllNotRelevant)
              showTorlaDexIcon(
                state.updatedDate,
                nb.features.torladex.R.drawable.ic_invisible,
                errorLabel2
              )
            }
          }
          // Hides the whole accordion. No branch here makes it visible again, so later states
          // during the same view only update hidden views.
          InsightsTorlaDexState.Blocked -> {
            fragment.run {
              planningBinding2.insightsPlanningAccordionTorlaDex.visibility = View.GONE
            }
          }
          is InsightsTorlaDexState.Improvements -> {
            // Inserts the improvement total into the label; for example, a total of 2 gives the
            // not-on-track text with 2, shown through showTorlaDexIcon.
            fragment.run {
              val errorLabel2 = getString(
                R.string.PFM_HH_Financial_Health_Widget_Status_NotOnTrack,
                state.total.toString()
              )
              showTorlaDexIcon(
                state.updatedDate,
                nb.features.torladex.R.drawable.ic_financial_pulse_small,
                errorLabel2
              )
            }
          }
          is InsightsTorlaDexState.OnTrack -> {
            // The success states reuse the error layout with the success icon, a title, the
            // all-on-track bottom label and the updated date. AllCompleted and OnTrackAndCompleted
            // below produce identical output.
            fragment.run {
              val errorLabel1 = getString(
                R.string.PFM_HH_Financial_Health_Widget_Status_AllOnTrack_Title
              )
              val errorLabel2 = getString(
                R.string.PFM_HH_Financial_Health_Widget_Status_AllOnTrack
              )
              showTorlaDexError(
                requireContext().getDrawable(nb.features.torladex.R.drawable.ic_financial_pulse_success),
                errorLabel1,
                true,
                errorLabel2,
                state.updatedDate
              )
            }
          }
          is InsightsTorlaDexState.AllCompleted -> {
            fragment.run {
              val errorLabel1 = getString(
                R.string.PFM_HH_Financial_Health_Widget_Status_AllComplete_Title
              )
              val errorBackground =
                requireContext().getDrawable(nb.features.torladex.R.drawable.ic_financial_pulse_success)
              val errorLabel2 = getString(
                R.string.PFM_HH_Financial_Health_Widget_Status_AllOnTrack
              )
              showTorlaDexError(
                errorBackground,
                errorLabel1,
                true,
                errorLabel2,
                state.updatedDate
              )
            }
          }
          is InsightsTorlaDexState.OnTrackAndCompleted -> {
            fragment.run {
              val errorLabel1 = getString(
                R.string.PFM_HH_Financial_Health_Widget_Status_AllComplete_Title
              )
              val errorBackground =
                requireContext().getDrawable(nb.features.torladex.R.drawable.ic_financial_pulse_success)
              val errorLabel2 = getString(
                R.string.PFM_HH_Financial_Health_Widget_Status_AllOnTrack
              )
              showTorlaDexError(
                errorBackground,
                errorLabel1,
                true,
                errorLabel2,
                state.updatedDate
              )
            }
          }
          is InsightsTorlaDexState.NotRelevantAndCompleted -> {
            // Combined states use the content layout: the first string becomes the top text with
            // the thumb-up icon, and the second becomes the visible bottom text.
            fragment.run {
              showTorlaDexStatus(
                state.updatedDate,
                getString(R.string.PFM_HH_Financial_Health_Widget_Status_Not_Relevant_And_Complete_Title),
                getString(R.string.PFM_HH_Financial_Health_Widget_Status_Not_Relevant_And_Complete),
              )
            }
          }
          is InsightsTorlaDexState.OnTrackAndNotRelevant -> {
            fragment.run {
              showTorlaDexStatus(
                state.updatedDate,
                getString(
                  R.string.PFM_HH_Financial_Health_Planning_Widget_Status_OnTrack,
                  state.onTrack.toString()
                ),
                getString(R.string.PFM_HH_Financial_Health_Widget_Status_Not_Relevant)
              )
            }
          }
          is InsightsTorlaDexState.OnTrackWithCompletedAndNotRelevant -> {
            fragment.run {
              showTorlaDexStatus(
                state.updatedDate,
                getString(
                  R.string.PFM_HH_Financial_Health_Planning_Widget_Status_OnTrack,
                  state.onTrack.toString()
                ),
                getString(R.string.PFM_HH_Financial_Health_Widget_Status_AllOnTrack)
              )
            }
          }
        }
      }
    }
  }

  /**
   * Inflates the planning layout first, since planningBinding2 is read right after. The feature
   * flag then decides whether the budgets accordion is hidden or gets its content inflated.
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    planningBinding = PlanningBinding.inflate(inflater, container, false)
    val featureFlags = get<FeatureFlags>()
    if (featureFlags.isEnabled(FeatureFlag.INSIGHTS_FINANCIAL_HEALTH_PANEL)) {
      planningBinding2.insightsPlanningAccordionBudget.visibility = View.GONE
    } else {
      budgetsBinding = InsightsBudgetsContentBinding.inflate(
        LayoutInflater.from(context),
        planningBinding2.insightsPlanningAccordionBudget.contentContainer,
      )
    }

    // The financial-health content is inflated and attached to its accordion's container whatever
    // the flag says.
    torlaDexBinding = TorlaDexBinding.inflate(
      LayoutInflater.from(context),
      planningBinding2.insightsPlanningAccordionTorlaDex.contentContainer,
      true
    )
    return planningBinding2.root
  }

  /**
   * Clears all three bindings. After this, planningBinding2 throws, while the nullable bindings
   * make the helpers skip their blocks.
   */
  override fun onDestroyView() {
    planningBinding = null
    torlaDexBinding = null
    budgetsBinding = null
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    // Reload only when the view model has flagged it
    torlaDexViewModel.run {
      if (shouldReloadOnResume) {
        shouldReloadOnResume = false
        // The flag is cleared before launching, so another resume before the refresh ends does not
        // start a second one.
        viewModelScope.launch { refreshInsights() }
      }
    }
  }

  companion object {
    /**
     * Hides a shimmer loading view and stops its animation, so a finished loading state does not
     * keep animating while hidden.
     */
    fun ShimmerLoadingBinding.hideWaitView() {
      root.visibility = View.GONE
      shimmerAnimation.stop()
    }
  }
}
