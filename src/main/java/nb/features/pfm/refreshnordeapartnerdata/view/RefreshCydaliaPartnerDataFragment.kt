/*
 * Shows a loading screen while a LaunchViewModel resolves a launch target, then replaces itself
 * with the screen that target names. onCreateView inflates the layout and checks that it has its
 * error and loading views. onViewCreated resets the activity-wide app bar, hands the target string
 * from the arguments to the view model, and collects its state whenever the view is started. Each
 * branch that navigates rewrites the argument, so a replayed state does not navigate twice. The
 * create-budget target chains into the view-budget target by resetting the state to Waiting.
 */
package nb.features.pfm.refreshnordeapartnerdata.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import app.appbar.AppBarViewModel
import app.ui.loading.BudgetDetailsFragment2
import app.settings.logout.CategoryHostFragment
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccError
import app.ui.binding.LceContainerPairBinding
import app.common.features.FeatureFlags
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.launch.viewmodel.LaunchState
import app.launch.viewmodel.LaunchViewModel
import monthlysummary.MonthlySummaryFragment
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.pfm.R
import nb.features.pfm.budget.create.view.CreateBudgetActivity
import nb.features.pfm.insights.view.InsightsSettingsFragment
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import insights.overview.InsightsOverviewFragment
import pfm.data.PeriodMode
import pfm.data.PeriodType

class RefreshCydaliaPartnerDataFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the state handlers use safe calls, so they
     * do nothing while it is null.
     */
    private var binding: LceContainerPairBinding? = null

    /**
     * Scoped to the host activity, so the app bar changes made here are shared with the other
     * fragments of that activity.
     */
    private val refreshViewModel by activityViewModel<AppBarViewModel>()
    /**
     * Scoped to this fragment; its state flow drives all navigation below.
     */
    val partnerDataViewModel by viewModel<LaunchViewModel>()

    private val featureFlags: FeatureFlags = get()

    /**
     * Registered at construction, as the Activity Result API requires registration before the
     * fragment is started. The callback ignores the result; what follows the create-budget screen
     * is driven by the state reset in that branch.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Not attached to the container; the fragment manager attaches the returned view.
        val view = inflater.inflate(R.layout.refresh_cydalia_partner_data_fragment, container, false)

        // The layout must contain both the error and the loading view
        var missingId = R.id.error_view
        // missingId always holds the id checked last, so the exception names the first view that
        // is absent. For example, if error_view exists but loading_view does not, the loading_view
        // name is reported.
        if (ViewBindings.findChildViewById<NccError>(view, missingId) != null) {
            missingId = R.id.loading_view
            if (ViewBindings.findChildViewById<NccActivityIndicator>(view, missingId) != null) {
                // The root must itself be an LceContainerLayout or this cast throws; the binding
                // uses the root for both containers, so secondContainer is the root view.
                val root = view as LceContainerLayout
                binding = LceContainerPairBinding(root, root)
                return root
            }
        }

        // getResourceName returns the qualified "package:type/entry" form of the id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resets the app bar: back button shown, search hidden and the subtitle blanked.
        with(refreshViewModel) {
            clearFlagState()
            showBackButton()
            hideSearch(true)
            setSubtitle("")
        }

        // May pass null when there are no arguments or no target key.
        partnerDataViewModel.onLaunchTarget(arguments?.getString("EXTRA_LAUNCH_TARGET"))

        // repeatOnLifecycle cancels collection when the view stops and restarts it when the view
        // starts again. The state is a StateFlow, so the current value is delivered again on every
        // restart.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                partnerDataViewModel.state.collect {
                    when (it) {
                        is LaunchState.Waiting -> binding?.secondContainer?.setViewState(LceContainerLayout.ViewState.LOADING)
                        is LaunchState.Launch -> {
                            // The target is read again from the arguments on every emission, not
                            // taken from the call above, so the rewrites below take effect.
                            // "FINISH", null or an unknown value matches no branch and nothing
                            // happens.
                            when (arguments?.getString("EXTRA_LAUNCH_TARGET")) {
                                "LAUNCH_TARGET_EXPENSES" -> {
                                    // Inside apply, this is the period list. last() picks the
                                    // final period and throws if the list is empty.
                                    // PeriodMode.MONTHLY maps to PeriodType.MONTHLY, and any other
                                    // mode maps to MONTHLY_ADJUSTED.
                                    it.periods?.apply {

                                        // If the profile or its period mode is null, nothing is
                                        // opened, but the target is still marked finished.
                                        val periodMode = it.profile?.getPeriodMode()

                                        if (periodMode != null) {
                                            FragmentTransactions.replaceFragmentAndCommit(
                                                    parentFragmentManager,
                                                    CategoryHostFragment.Factory.create(
                                                            "",
                                                            "expenses",
                                                            "expenses",

                                                            this,
                                                            periodMode,
                                                            last(),
                                                            if (PeriodMode.MONTHLY == periodMode) PeriodType.MONTHLY
                                                            else PeriodType.MONTHLY_ADJUSTED,
                                                            -1, -1
                                                    )
                                            )
                                        }
                                    }

                                    // Stops a replayed Launch state from opening the screen again
                                    // after a restart.
                                    arguments?.putString("EXTRA_LAUNCH_TARGET", "FINISH")
                                }
                                "LAUNCH_TARGET_OVERVIEW" -> {
                                    // The selected period is the first one whose name equals this
                                    // argument; if none matches, null is stored under the period
                                    // key.
                                    val periodName = arguments?.getString("EXTRA_TARGET_PERIOD")
                                    it.periods?.let { periods ->
                                        it.profile?.getPeriodMode()?.let { periodMode ->

                                            val overviewFragment = InsightsOverviewFragment().apply {
                                                arguments = Bundle().apply {
                                                    // Copied into an ArrayList because the Bundle API
                                                    // accepts only that type for parcelable lists.
                                                    putParcelableArrayList("EXTRA_PFM_PERIODS", ArrayList(periods))
                                                    putSerializable("EXTRA_PFM_PERIOD_MODE", periodMode)
                                                    putParcelable("EXTRA_PFM_PERIOD", periods.firstOrNull { period -> period.name == periodName })
                                                }
                                            }

                                            FragmentTransactions.replaceFragmentAndCommit(
                                                    parentFragmentManager,
                                                    overviewFragment
                                            )
                                        }
                                    }

                                    arguments?.putString("EXTRA_LAUNCH_TARGET", "FINISH")
                                }
                                "LAUNCH_TARGET_INCOME" -> {
                                    // Same path as the expenses branch, with the "income" values
                                    // in place of "expenses".
                                    it.periods?.apply {

                                        val periodMode = it.profile?.getPeriodMode()

                                        if (periodMode != null) {
                                            FragmentTransactions.replaceFragmentAndCommit(
                                                    parentFragmentManager,
                                                    CategoryHostFragment.Factory.create(
                                                            "",
                                                            "income",
                                                            "income",
                                                            this,
                                                            periodMode,
                                                            last(),
                                                            if (PeriodMode.MONTHLY == periodMode) PeriodType.MONTHLY
                                                            else PeriodType.MONTHLY_ADJUSTED,
                                                            -1, -1
                                                    )
                                            )
                                        }
                                    }

                                    arguments?.putString("EXTRA_LAUNCH_TARGET", "FINISH")
                                }
                                "LAUNCH_TARGET_VIEW_BUDGET" -> {
                                    // The budget fragment is added under the given tag. A null
                                    // period mode is stored as null, and the periods key is left
                                    // out when the periods are null.
                                    FragmentTransactions.replaceFragmentWithTag(
                                            parentFragmentManager,
                                            BudgetDetailsFragment2().apply {
                                                arguments = Bundle().apply {
                                                    putString("EXTRA_PFM_BUDGET_ID", it.budgetId)
                                                    putString("EXTRA_PFM_BUDGET_NAME", it.budgetName)
                                                    // The period mode may be null here, unlike the other
                                                    // branches, which skip navigation in that case.
                                                    putSerializable("EXTRA_PFM_PERIOD_MODE", it.profile?.getPeriodMode())

                                                    val periods = it.periods

                                                    if (periods != null) {
                                                        putParcelableArrayList("EXTRA_PFM_PERIODS", ArrayList(periods))
                                                    }
                                                }
                                            },
                                            "BUDGET DETAILS PAGER FRAGMENT"
                                    ).i()

                                    arguments?.putString("EXTRA_LAUNCH_TARGET", "FINISH")
                                }
                                "LAUNCH_TARGET_CREATE_BUDGET" -> {
                                    // Starts the budget-creation activity over this screen; the
                                    // state change below does not wait for its result.
                                    resultLauncher.launch(
                                            Intent(requireActivity(), CreateBudgetActivity::class.java)
                                    )

                                    // Back to loading; the next launch state opens the budget view
                                    partnerDataViewModel.state.update { LaunchState.Waiting }
                                    // The next Launch emission now takes the view-budget branch,
                                    // using that state's budgetId and budgetName.
                                    arguments?.putString("EXTRA_LAUNCH_TARGET", "LAUNCH_TARGET_VIEW_BUDGET")
                                }
                                "LAUNCH_TARGET_MONTHLY_SUMMARY" -> {
                                    FragmentTransactions.replaceFragmentAndCommit(
                                            parentFragmentManager,
                                            MonthlySummaryFragment()
                                    )

                                    arguments?.putString("EXTRA_LAUNCH_TARGET", "FINISH")
                                }
                                "LAUNCH_TARGET_SETTINGS" -> {
                                    FragmentTransactions.replaceFragmentAndCommit(
                                            parentFragmentManager,
                                            InsightsSettingsFragment()
                                    )

                                    arguments?.putString("EXTRA_LAUNCH_TARGET", "FINISH")
                                }
                            }
                        }
                        is LaunchState.Error -> {
                            // Shows the error view; the target argument is left unchanged, so a
                            // later Launch state can still navigate.
                            binding?.secondContainer?.setViewState(LceContainerLayout.ViewState.ERROR)
                        }
                        else -> {
                            // Any state other than Waiting, Launch or Error finishes the host
                            // activity.
                            activity?.finish()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Dropped before super so the binding does not outlive the destroyed view hierarchy.
        binding = null

        super.onDestroyView()
    }
}
