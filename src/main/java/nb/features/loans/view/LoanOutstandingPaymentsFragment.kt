/*
 * Shows the outstanding invoices of one loan as a Compose screen, driven by a loan id passed in
 * the fragment arguments. The Compose content built in onCreateView observes LoanSummaryViewModel,
 * and onViewCreated then starts loading that loan's summary into it. It also resets and configures
 * the activity-wide app bar, and reports the loan id as its analytics URL through ScreenInfo.
 */
package nb.features.loans.view

import app.analytics2.ScreenInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.appbar.AppBarViewModel
import composeview.composeContent
import edgetoedge.applyFragmentEdgeToEdge
import app.common.features.FeatureFlags
import app.loans.details.InvoicesScreen
import faq.model.common.uitoolkit.R
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.actions4.LoanSummaryViewModel
import app.actions4.loadSummary
import app.transactions.DispatchFunction2
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LoanOutstandingPaymentsFragment: Fragment(), ScreenInfo {

    private val detailsViewModel: AppBarViewModel by activityViewModel()

    private val configManager: FeatureFlags = get()

    private val outstandingViewModel: LoanSummaryViewModel by viewModel()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment cannot work without a "loan_id" argument and fails fast here; getUrl reads
        // the same key.
        val loanId = arguments?.getString("loan_id") ?: throw IllegalArgumentException("Loan id is missing")

        // The app bar view model is scoped to the activity and shared with other screens, so
        // leftover flag state is cleared before the back button and subtitle are set.
        detailsViewModel.apply {
            clearFlagState()
            showBackButton()
            setSubtitleIds(R.string.Loans_Details_Outstanding_Invoices, 0)
        }

        applyFragmentEdgeToEdge(configManager)

        with(outstandingViewModel) {
            // Runs on every view creation, for example when returning from the back stack, so the
            // summary is reloaded each time.
            viewModelScope.launch { loadSummary(loanId) }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = composeContent {
        InvoicesScreen(outstandingViewModel) { loanId, invoice ->
            DispatchFunction2(2, this@LoanOutstandingPaymentsFragment).invoke(loanId, invoice)
        }
    }

    override fun getCategory(): String = "/finances/loans/single-loan-notifications"

    /**
     * Returns null when the fragment has no arguments.
     */
    override fun getUrl(): String? = arguments?.getString("loan_id")
    override fun getText2(): CharSequence? = null
}
