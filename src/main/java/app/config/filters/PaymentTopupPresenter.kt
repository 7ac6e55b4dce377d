package app.config.filters

import androidx.fragment.app.Fragment
import app.analytics.PaymentAppLauncher
import app.analytics2.Analytics
import app.analytics2.InteractionEvent.ComponentType
import app.billing.PaymentAction
import app.common.features.FeatureFlags
import app.remoteconfig.ItemStore
import nb.common.config.AppVariant
import payment.topup.PaymentTopupView
import permissions.UserAuthorisationPermissions

/**
 * Drives the MobilePay / Siirto top-up widget. A method is offered here only when its variant
 * matches and the action is not already among the top four payment actions.
 */
class PaymentTopupPresenter(
    features: FeatureFlags,
    remoteConfigManager: ItemStore,
    variant: AppVariant,
    userAuthorisationPermissions: UserAuthorisationPermissions,
    paymentActionFetcher: PaymentActionFetcher
) : BasePaymentActionsPresenter<PaymentTopupView>(
    features, remoteConfigManager, variant, userAuthorisationPermissions, paymentActionFetcher
) {

    private val topActions = fetchTopActions()

    /** MobilePay is a variant-0 app; shown when it is not in the top actions already. */
    val mobilePayEnabled: Boolean = variant.code() == 0 && !topActions.contains(PaymentAction.MOBILEPAY)

    /** Siirto is a variant-1 app; shown when it is not in the top actions already. */
    val siirtoEnabled: Boolean = variant.code() == 1 && !topActions.contains(PaymentAction.SIIRTO)

    fun onMobilePayClicked() {
        Analytics.trackInteraction("Make-mobilepay-payments", ComponentType.BUTTON, null)
        val fragment = viewOrNull() as? Fragment ?: return
        val root = fragment.view ?: return
        PaymentAppLauncher.launchMobilePay(fragment.requireContext(), variant, root)
    }

    fun onSiirtoClicked() {
        Analytics.trackInteraction("Make-siirto-payments", ComponentType.BUTTON, null)
        val fragment = viewOrNull() as? Fragment ?: return
        val root = fragment.view ?: return
        PaymentAppLauncher.launchP2pPayments(fragment.requireContext(), variant, root)
    }
}
