/*
 * Shows a spending summary for one period and keeps the screen in step with a view model's state.
 * When the view is created, the fragment sets up the shared app bar and starts the summary load in
 * the view model's own scope, using the period keys from its arguments. It then collects the view
 * model's state while the view is at least STARTED. An inner collector turns each state into one
 * of three panels (loading, error or content), and on data it fills texts, bold spans, an inline
 * icon and up to three category rows. The binding exists only between onCreateView and
 * onDestroyView, so all state handling is tied to the view lifecycle.
 */
package monthlysummary

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import app.analytics2.ScreenInfo
import app.appbar.AppBarViewModel
import app.common.features.FeatureFlags
import app.compose.content.ActionableInsightsAction
import app.compose.core.ComposeUtils
import app.dispatch7.createCategoryIcon
import app.period.loadSummaryAction
import app.period.SpendingSummaryViewModel
import app.period.SummaryState
import app.ui.binding.PfmMonthlyExpensesFragmentBinding
import app.ui.insets2.InsetsPaddingListener
import app.ui.padding2.EdgeToEdge
import app.ui6.DebouncedClickListener
import services.ServiceFactory

import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R

/**
 * The screen that displays the actual Monthly Summary data. From here the user can see and analyze what
 * they have spent in a given month/period.
 */
class MonthlySummaryFragment : Fragment(), ScreenInfo {

    /**
     * Holds the inflated layout only while the view exists; it is set in onCreateView and cleared
     * in onDestroyView, because the fragment can outlive its view.
     */
    private var _binding: PfmMonthlyExpensesFragmentBinding? = null
    /**
     * Throws instead of returning null when read outside the view's lifetime, so a late access
     * fails at once rather than touching a dead view.
     */
    private val binding get() = requireNotNull(_binding)

    /**
     * Scoped to the host activity, so subtitle, flag state and close button changes are made on
     * the app bar state shared with the activity, not a fragment-local copy.
     */
    private val insightsViewModel: AppBarViewModel by activityViewModel()
    /**
     * Scoped to this fragment, so its viewModelScope and any load running in it survive view
     * recreation but end with the fragment.
     */
    val summaryViewModel: SpendingSummaryViewModel by viewModel()
    private val featureToggles: FeatureFlags = get()
    val analyticsTracker: ServiceFactory = get()

    /**
     * Installs a back handler tied to this fragment that finishes the whole host activity instead
     * of using the default back handling.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComposeUtils.addBackCallback(
            requireActivity().onBackPressedDispatcher,
            this
        ) { requireActivity().finish() }
    }

    /**
     * Inflates without attaching to the container, since the fragment manager attaches the
     * returned root itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val fragmentBinding = PfmMonthlyExpensesFragmentBinding.inflate(inflater, container, false)
        _binding = fragmentBinding
        EdgeToEdge.setupEdgeToEdge(
            binding.root,
            get<FeatureFlags>(),
            // Sides and bottom get the bar insets; the top keeps its padding.
            InsetsPaddingListener(3)
        )
        return fragmentBinding.root
    }

    /**
     * Order matters: the app bar is reset before its subtitle and close button are set, the load
     * is started, and only then is state collected.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        insightsViewModel.clearFlagState()
        insightsViewModel.setSubtitleIds(R.string.PFM_HH_AI_MonthlySummary_Header, 0)
        insightsViewModel.showCloseButton()

        // Retry re-reads both period arguments when it is clicked and starts the same load as the
        // first one; the debounced listener filters rapid repeat taps.
        binding.monthlySummaryRetryButton.setOnClickListener(
            DebouncedClickListener {
                summaryViewModel.viewModelScope.launch(
                    block = {
                        loadSummaryAction(
                            arguments?.getString("EXTRA_PFM_PERIOD"),
                            arguments?.getString("EXTRA_PFM_PREVIOUS_PERIOD"),
                            summaryViewModel
                        )
                    }
                )
            }
        )

        // Either key may be absent, and the load is still started with null values; the data
        // branch below uses the absence of both keys to decide whether "show more" is offered.
        val initialPeriod = arguments?.getString("EXTRA_PFM_PERIOD")
        val previousPeriod = arguments?.getString("EXTRA_PFM_PREVIOUS_PERIOD")
        val action: suspend CoroutineScope.() -> Unit = { loadSummaryAction(initialPeriod, previousPeriod, summaryViewModel) }
        // Launched in the view model's scope rather than the view's, so rotating or recreating the
        // view does not cancel a load in progress.
        summaryViewModel.viewModelScope.launch(block = action)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts with a new collector
            // when it returns, so the binding is never touched while the view is stopped or
            // destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                summaryViewModel.state.collect(SummaryStateCollector())
            }
        }
    }

    /**
     * Inner so it can reach the binding, the arguments and the fragment itself; emit runs on the
     * view lifecycle's coroutine, where view updates are allowed.
     */
    private inner class SummaryStateCollector : FlowCollector<SummaryState> {

        override suspend fun emit(value: SummaryState) {
            when (value) {
                // Exactly one of the three panels is visible in each state; each branch sets all
                // three so that no panel from an earlier state stays visible.
                SummaryState.Loading -> {
                    binding.monthlyLoadingView.visibility = View.VISIBLE
                    binding.monthlyContent.visibility = View.GONE
                    binding.monthlyErrorView.visibility = View.GONE
                }
                SummaryState.Error -> {
                    binding.monthlyLoadingView.visibility = View.GONE
                    binding.monthlyContent.visibility = View.GONE
                    binding.monthlyErrorView.visibility = View.VISIBLE
                }
                is SummaryState.Data -> {
                    // Taken once per data emission; requireContext is valid here because
                    // collection only runs while the view is STARTED.
                    val context = requireContext()

                    // The "show more" entry is only offered when no explicit period was passed in
                    if (
                        featureToggles.isEnabled(FeatureFlag.INSIGHTS_MONTHLY_BRIEF_NAVIGATION) &&
                            arguments?.getString("EXTRA_PFM_PERIOD") == null &&
                            arguments?.getString("EXTRA_PFM_PREVIOUS_PERIOD") == null
                    ) {
                        with(binding) {
                            bottomSpace.visibility = View.VISIBLE
                            showMoreButton.visibility = View.VISIBLE
                            showMoreButton.setOnClickListener(
                                DebouncedClickListener {
                                    ActionableInsightsAction(2, this@MonthlySummaryFragment, value)()
                                }
                            )
                        }
                    }

                    with(binding) {
                        monthlyLoadingView.visibility = View.GONE
                        monthlyErrorView.visibility = View.GONE
                        monthlyContent.visibility = View.VISIBLE

                        highlightsPeriod.text = value.dateInterval
                        leftFromIncome.text = value.leftFromIncome
                        leftFromIncomeTitle.setText(value.leftFromIncomeTitle)

                        val drawable = context.getDrawable(value.changeInfo.icon)
                        if (drawable != null) {
                            // The icon height is the absolute text ascent, so it spans from
                            // baseline to the top of the glyphs.
                            val iconSize = abs(comparedToPreviousPeriod.paint.fontMetricsInt.ascent)
                            // Width keeps the drawable's aspect ratio using integer math, e.g. a
                            // 24x16 drawable with ascent -30 gives height 30 and width 24*30/16 =
                            // 45; a drawable that reports no intrinsic size falls back to a square
                            // of 30.
                            drawable.setBounds(
                                0,
                                0,
                                if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) drawable.intrinsicWidth * iconSize / drawable.intrinsicHeight else iconSize,
                                iconSize
                            )
                            // A tint value of 0 means no tint. mutate() gives this drawable its
                            // own state, so the tint does not change other users of the same
                            // resource.
                            val tintColor = value.changeInfo.tintColor
                            if (tintColor != 0) {
                                drawable.mutate().setTint(context.getColor(tintColor))
                            }
                        }

                        val comparedToPreviousPeriodString = SpannableStringBuilder()
                        if (drawable != null) {
                            // The image span covers a single placeholder space, which the drawable
                            // replaces; the second space appended after it separates the icon from
                            // the label text.
                            val iconStart = comparedToPreviousPeriodString.length
                            comparedToPreviousPeriodString.append(' ')
                            comparedToPreviousPeriodString.setSpan(
                                ImageSpan(drawable, ImageSpan.ALIGN_BASELINE),
                                iconStart,
                                comparedToPreviousPeriodString.length,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            comparedToPreviousPeriodString.append(" ")
                        }

                        val descriptionTextId = value.changeInfo.labelRes
                        // With a diff value, the label is formatted with it and only the value is
                        // bolded; without one, the raw resource text is used, keeping any styling
                        // defined in the resource.
                        val diffValue = value.changeInfo.diffValue
                        if (diffValue != null) {
                            val str = context.getString(descriptionTextId, diffValue)
                            val start = comparedToPreviousPeriodString.length
                            // The search is offset by what the builder already holds, e.g. icon
                            // plus space gives start 2, and "Up 12% from last month" finds "12%"
                            // at 3, so bold covers 5 to 8; only the first occurrence of the value
                            // is bolded.
                            val diffValuePosition = str.indexOf(diffValue.toString()) + start
                            val diffValueLength = diffValue.length

                            comparedToPreviousPeriodString.append(str)
                            comparedToPreviousPeriodString.setSpan(
                                StyleSpan(Typeface.BOLD),
                                diffValuePosition,
                                diffValuePosition + diffValueLength,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        } else {
                            comparedToPreviousPeriodString.append(context.getText(descriptionTextId))
                        }

                        // Copied into an immutable SpannedString, so the view holds a fixed
                        // snapshot of the text and spans, not the builder.
                        comparedToPreviousPeriod.text = SpannedString(comparedToPreviousPeriodString)

                        val descriptionTextId2 = value.totalExpensesChangeTitle
                        val diffValue2 = value.totalExpensesChange
                        val totalExpensesString2 = SpannableStringBuilder()
                        if (diffValue2 != null) {
                            val str = context.getString(descriptionTextId2, diffValue2)
                            // Unlike the previous block, no offset is added, because this builder
                            // is empty before the formatted string is appended.
                            val diffValuePosition = str.indexOf(diffValue2.toString())
                            val diffValueLength = diffValue2.length

                            totalExpensesString2.append(str)
                            totalExpensesString2.setSpan(
                                StyleSpan(Typeface.BOLD),
                                diffValuePosition,
                                diffValuePosition + diffValueLength,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        } else {
                            totalExpensesString2.append(context.getText(descriptionTextId2))
                        }

                        totalExpenses.setSecondaryText(SpannedString(totalExpensesString2))
                        totalExpenses.setNumberText(value.totalExpenses)

                        val dailySpendingDescription = SpannableStringBuilder()
                        // The average serves both as the quantity that picks the plural form and
                        // as the format argument; its digits are then found and bolded, e.g. 3
                        // gives a one-character bold span.
                        val str4 = context.resources.getQuantityString(
                            R.plurals.PFM_HH_AI_MonthlySummary_DailySpendingDescription,
                            value.transactionCountAvg,
                            value.transactionCountAvg
                        )
                        val valuePosition = str4.indexOf(value.transactionCountAvg.toString())
                        val diffValueLength = value.transactionCountAvg.toString().length
                        dailySpendingDescription.append(str4)
                        dailySpendingDescription.setSpan(
                            StyleSpan(Typeface.BOLD),
                            valuePosition,
                            valuePosition + diffValueLength,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        dailySpendingAvg.setSecondaryText(SpannedString(dailySpendingDescription))
                        dailySpendingAvg.setNumberText(value.dailySpendingAvg)
                        transactionHighlights.setNumberText(value.transactionCount)

                        // Shown only when both the name and the date exist; the secondary text
                        // reads this visibility back and falls to an empty string when hidden,
                        // while the amount is set in every case.
                        largestExpense.visibility =
                            if ((value.largestExpense != null) && (value.largestExpenseDate != null)) View.VISIBLE else View.GONE
                        largestExpense.setSecondaryText(
                            if (largestExpense.visibility == View.VISIBLE)
                                context.getString(
                                    R.string.PFM_HH_AI_MonthlySummary_LargestDescription,
                                    value.largestExpense,
                                    value.largestExpenseDate
                                )
                            else ""
                        )
                        largestExpense.setNumberText(value.largestExpenseAmount)

                        mostCommonTxn.setSecondaryText(value.mostCommonTxn)

                        // The group is hidden only when there are no categories and no excluded
                        // sum, so an excluded sum alone keeps the group visible with its category
                        // rows hidden.
                        biggestCategoriesGroup.visibility =
                            if (value.biggestCategories.isEmpty() && value.excludedSum == null) View.GONE else View.VISIBLE
                        // At most the first three categories are shown, one fixed row each; row n
                        // appears only when the list has more than n-1 entries, and any further
                        // entries are not displayed.
                        category1.visibility = if (value.biggestCategories.isNotEmpty()) View.VISIBLE else View.GONE
                        if (category1.visibility == View.VISIBLE) {
                            category1.iconDrawable = createCategoryIcon(
                                category1.context,
                                value.biggestCategories[0].drawableColor,
                                value.biggestCategories[0].drawableRes
                            )
                            category1.primaryText = value.biggestCategories[0].categoryName
                            category1.setNumberText(value.biggestCategories[0].amount)
                        }
                        category2.visibility = if (value.biggestCategories.size > 1) View.VISIBLE else View.GONE
                        if (category2.visibility == View.VISIBLE) {
                            category2.iconDrawable = createCategoryIcon(
                                category2.context,
                                value.biggestCategories[1].drawableColor,
                                value.biggestCategories[1].drawableRes
                            )
                            category2.primaryText = value.biggestCategories[1].categoryName
                            category2.setNumberText(value.biggestCategories[1].amount)
                        }
                        category3.visibility = if (value.biggestCategories.size > 2) View.VISIBLE else View.GONE
                        if (category3.visibility == View.VISIBLE) {
                            category3.iconDrawable = createCategoryIcon(
                                category3.context,
                                value.biggestCategories[2].drawableColor,
                                value.biggestCategories[2].drawableRes
                            )
                            category3.primaryText = value.biggestCategories[2].categoryName
                            category3.setNumberText(value.biggestCategories[2].amount)
                        }
                        // The divider appears only between a visible first category and the
                        // excluded-sum line; when either is missing, it stays hidden.
                        categoriesDivider.visibility =
                            if (category1.visibility == View.VISIBLE && value.excludedSum != null) View.VISIBLE else View.GONE
                        expensesOutside.visibility = if (value.excludedSum != null) View.VISIBLE else View.GONE
                        if (expensesOutside.visibility == View.VISIBLE) {
                            val outsideExpensesDescription = SpannableStringBuilder()
                            val str8 = context.getString(
                                R.string.PFM_HH_AI_MonthlySummary_ExpensesOutside,
                                value.excludedSum
                            )
                            // The branch only runs when excludedSum is non-null, which is what the
                            // !! on the next line relies on; its text is located in the formatted
                            // string and bolded like the other values.
                            val valuePosition2 = str8.indexOf(value.excludedSum.toString())
                            val diffValueLength2 = value.excludedSum!!.length
                            outsideExpensesDescription.append(str8)
                            outsideExpensesDescription.setSpan(
                                StyleSpan(Typeface.BOLD),
                                valuePosition2,
                                valuePosition2 + diffValueLength2,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            expensesOutside.text = SpannedString(outsideExpensesDescription)
                        }
                    }
                }
            }
        }
    }

    /**
     * The binding is cleared before super so that the fragment, which may stay alive on the back
     * stack, no longer references the destroyed view.
     */
    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * Reports a fixed path for this screen through ScreenInfo; the other two members report
     * nothing.
     */
    override fun getCategory(): String = "/insights/actionable-insight/monthly-summary"
    override fun getText2(): CharSequence? = null
    override fun getUrl(): String? = null
}
