/*
 * Shows the user's payment limits in a Compose view inside a top-header fragment. The app bar view
 * model is shared at activity level for the title and back button, and a fragment-scoped view
 * model supplies the limit state that the composable collects. Limits are reloaded on every
 * resume, and edits are routed to an ActionDispatcher built for this fragment.
 */
package app.payment.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.lifecycle.viewModelScope
import app.appbar.AppBarViewModel
import app.common.features.FeatureFlags
import app.compose.core.composeView
import androidx.compose.runtime.collectAsState
import app.compose2.PaymentLimitsSection
import app.fragment.TopHeaderFragment
import app.home.content.ActionDispatcher
import app.limits.RefreshLimitsAction
import app.limits.SolraBexViewModel2
import app.billing.TransactionLimit
import app.ui6.Result2
import nb.common.networking.rest.ServiceError
import app.ui.util.trackPageView
import kotlinx.coroutines.launch
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PaymentLimitsFragment : TopHeaderFragment() {

    /**
     * The app bar view model is activity-scoped, so the title and back button set here are shown
     * in the shared app bar.
     */
    val limitsViewModel: AppBarViewModel by activityViewModel()

    /**
     * This view model is scoped to this fragment and holds the limit state, which is refreshed on
     * resume.
     */
    val editLimitViewModel: SolraBexViewModel2 by viewModel()

    val featureToggles: FeatureFlags by inject()
    val appConfig: AppVariant by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        limitsViewModel.apply {
            // screen appbar
            setTitle(getString(R.string.Payments_PaymentLimits_FormTitle))
            showBackButton()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        trackPageView("/payments/payment-limits")
        return composeView {
            val state = editLimitViewModel.state.collectAsState().value
            // Editing is offered only when the feature flag is on and the app is not a production
            // variant.
            val flag = featureToggles.isFeatureEnabled(FeatureFlag.PAYMENT_EDIT_PAYMENT_LIMIT) && !appConfig.production
            // The dispatcher is remembered with this fragment as the key, so recomposition reuses
            // one instance.
            val onAction = remember(this@PaymentLimitsFragment) { ActionDispatcher(1, this@PaymentLimitsFragment) }
            @Suppress("UNCHECKED_CAST")
            PaymentLimitsSection(
                state = state as Result2<ServiceError, TransactionLimit>?,
                editable = flag,
                onEdit = { limit -> onAction(limit) },
            )
        }
    }

    override fun onResume() {
        val viewModel = editLimitViewModel
        // The refresh is started on every resume, before super.onResume, so returning to the
        // screen reloads the limits.
        RefreshLimitsAction(viewModel).perform()
        super.onResume()
    }
}
