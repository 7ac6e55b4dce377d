/*
 * Reads the available payment actions once, at construction, and keeps only the first four. From
 * these it derives two switches, using feature flags, the variant code and whether a given action
 * is already among those four. paymentActionFetcher must be usable when a subclass is constructed.
 */
package app.config.filters

import app.billing.PaymentAction
import app.common.features.FeatureFlags
import app.crossborder.canUseCrossborderPayments
import app.mvp.BasePresenter
import app.mvp.BaseView
import app.remoteconfig.ItemStore
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import permissions.UserAuthorisationPermissions
import java.util.EnumSet

abstract class BasePaymentActionsPresenter<T : mvp.BaseView>(
        val features: FeatureFlags,
        val remoteConfigManager: ItemStore,
        val variant: AppVariant,
        val userAuthorisationPermissions: UserAuthorisationPermissions,
        val paymentActionFetcher: PaymentActionFetcher
) : BasePresenter<T>() {

    val crossBorderPaymentEnabled: Boolean
    val ownTransferEnabled: Boolean

    init {
        val actions = fetchTopActions()
        // Cross-border applies only for variant code 0, and only when MOBILEPAY is not already
        // among the top actions.
        crossBorderPaymentEnabled = features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM) &&
                variant.code() == 0 &&
                !actions.contains(PaymentAction.MOBILEPAY)
        ownTransferEnabled = canUseCrossborderPayments(features, userAuthorisationPermissions) &&
                features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM) &&
                variant.code() == 1 && !actions.contains(PaymentAction.SIIRTO)
    }

    /**
     * take(4) keeps at most four actions in filter order. The EnumSet then iterates them in enum
     * declaration order.
     */
    fun fetchTopActions(): EnumSet<PaymentAction> = paymentActionFetcher.getAvailableActions().take(4)
        .toCollection(EnumSet.noneOf(PaymentAction::class.java))
}
