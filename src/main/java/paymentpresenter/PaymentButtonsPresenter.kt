package paymentpresenter

import app.billing.PaymentAction
import app.common.features.FeatureFlags
import app.config.filters.BasePaymentActionsPresenter
import app.config.filters.PaymentActionFetcher
import app.remoteconfig.ItemStore
import nb.common.config.AppVariant
import payment.buttons.PaymentButtonsView
import permissions.UserAuthorisationPermissions
import java.util.EnumSet

/**
 * Presenter of the payment shortcut buttons widget: the shortcuts it shows are the top ones that
 * pass the fetcher's visibility filters.
 */
class PaymentButtonsPresenter(
    features: FeatureFlags,
    remoteConfigManager: ItemStore,
    variant: AppVariant,
    userAuthorisationPermissions: UserAuthorisationPermissions,
    paymentActionFetcher: PaymentActionFetcher,
) : BasePaymentActionsPresenter<PaymentButtonsView>(
    features,
    remoteConfigManager,
    variant,
    userAuthorisationPermissions,
    paymentActionFetcher,
) {

    /** The shortcuts to show, at most four, in enum order. */
    fun availableActions(): EnumSet<PaymentAction> = fetchTopActions()
}
