/*
 * Shows the direct debit monthly statements screen as Compose content driven by the state flow of
 * a screen-scoped StatementsViewModel. Once the view exists, it sets up an activity-shared
 * AppBarViewModel with a back button and subtitle. Taps inside the content go to the injected
 * TransactionRepository. Through ScreenInfo it reports a fixed category and null text and URL.
 */
package nb.features.payment.overview.view.v2

import androidx.fragment.app.Fragment
import app.analytics2.ScreenInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.appbar.AppBarViewModel
import compose.ComposeView2
import app.limits.StatementsViewModel
import faq.model.common.uitoolkit.R
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import data.repo.TransactionRepository
import app.statements.StatementsContent

class PaymentDirectDebitStatementFragment : Fragment(), ScreenInfo {

    val statementViewModel: StatementsViewModel by viewModel()
    /**
     * Obtained with sharedViewModel, so it is scoped to the host activity and the app bar changes
     * made here stay on the activity's bar.
     */
    private val statementsViewModel: AppBarViewModel by sharedViewModel()

    private val tracker: TransactionRepository = get()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        statementsViewModel.apply {
            clearFlagState()
            showBackButton()
            setSubtitleIds(R.string.Payments_Direct_Debit_Monthly_Statements, 0)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return ComposeView2.create(this) {
           // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED,
           // and each new state recomposes StatementsContent.
           val state by statementViewModel.stateFlow.collectAsStateWithLifecycle()

            // The export callback forwards the statement row unchanged to the tracking event.
            StatementsContent(state, {}, { index -> tracker.eventExportStatmentTextButton(index) }) {
                tracker.eventTransactionLink()
            }
        }

    }

    override fun getCategory(): String {
        return "payments/payments-overview/monthly-statements"
    }

    override fun getText2(): CharSequence? {
        return null
    }

    override fun getUrl(): String? {
        return null
    }

}
