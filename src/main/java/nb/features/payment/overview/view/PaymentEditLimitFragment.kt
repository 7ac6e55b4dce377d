/*
 * Hosts a Compose screen for editing a payment limit inside a fragment. onCreateView logs an
 * analytics event and returns Compose content that reads the TransactionLimit from the arguments
 * and renders state collected from editViewModel. The screen's callbacks send confirm and update
 * actions to editViewModel, and its exit callback finishes the activity. The activity-scoped app
 * bar view model is configured after the view exists and has its progress reset on pause.
 */
package nb.features.payment.overview.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.core.os.BundleCompat
import androidx.fragment.compose.content
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.appbar.AppBarViewModel
import app.billing.TransactionLimit
import app.limits.SolraBexViewModel
import app.compose2.showEditLimitScreen
import app.fragment.TopHeaderFragment
import tracking.sendEvent
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import faq.model.common.uitoolkit.R

class PaymentEditLimitFragment : TopHeaderFragment() {

    /**
     * Because this view model is scoped to the activity, the subtitle, search and close button
     * settings affect the app bar shared with the host activity.
     */
    private val limitsViewModel by activityViewModel<AppBarViewModel>()
    val editViewModel by viewModel<SolraBexViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        limitsViewModel.run {
            setSubtitleIds(R.string.G_payment_edit_payment_limit_modal_label, 0)
            hideSearch(false)
            showCloseButton()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The event is sent each time the view is created, including when the fragment returns
        // from the back stack.
        sendEvent("/payments/payment-edit-limits")

        val result = content {
            // The limit is null when the fragment has no arguments or the key is missing, and the
            // screen receives it as null.
            val limit = arguments?.let {
                BundleCompat.getParcelable(it, "transaction_limit", TransactionLimit::class.java)
            }
            // Collection runs only while the lifecycle is at least STARTED, and each new state
            // causes a recomposition of the screen.
            val uiState by editViewModel.limitsState.collectAsStateWithLifecycle()

            showEditLimitScreen(
                paymentLimit = limit,
                paymentEditLimitState = uiState,
                modifier = Modifier,
                appVariant = get(),
                exit = {
                    requireActivity().finish()
                },
                orientation = { limitAmount, selectedCurrency ->
                    editViewModel.confirmEdit(
                        limitAmount,
                        selectedCurrency,
                    )
                },
                remote = { limitAmount, selectedCurrency ->
                    editViewModel.updateLimits(
                        amount = limitAmount,
                        currency = selectedCurrency,
                    )
                }
            )
        }

        return result
    }

    override fun onPause() {
        super.onPause()
        // The progress reset runs on every pause, so leaving the screen clears any progress on the
        // shared app bar.
        limitsViewModel.resetProgress()
    }
}
