/*
 * Decides which payment actions to offer by passing every PaymentAction entry through six
 * predicate callbacks. Each callback is built with a kind code and this fetcher as its target, so
 * it can read the features, variant and permissions. The sequence is lazy, so an action stops at
 * the first filter that rejects it, and the result keeps entry order.
 */
package app.config.filters

import app.actions.OneArgActionDispatcher
import app.billing.PaymentAction
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.remoteconfig.ItemStore
import app.tink.investment.SwitchLambda
import app.ui.callbacks3.CallbackDispatcher
import app.ui.callbacks3.MultiActionHandler
import nb.common.config.AppVariant
import permissions.UserAuthorisationPermissions

/**
 * The public properties are what the filter callbacks read through their target. Each cast to a
 * predicate holds only if that callback's kind returns a Boolean for a PaymentAction.
 */
class PaymentActionFetcher(
    val features: FeatureFlags,
    remoteConfigManager: ItemStore,
    val variant: AppVariant,
    val rxBus: RxBus,
    val userAuthorisationPermissions: UserAuthorisationPermissions
) {
    /** Returns the payment actions that pass every visibility filter. */
    @Suppress("UNCHECKED_CAST")
    fun getAvailableActions(): List<PaymentAction> = PaymentAction.entries.asSequence()
        .filter(OneArgActionDispatcher(2, this) as (PaymentAction) -> Boolean)
        .filter(SwitchLambda(2, this) as (PaymentAction) -> Boolean)
        .filter(PaymentActionFilter(0, this) as (PaymentAction) -> Boolean)
        .filter(ActionVisibilityFilter(0, this) as (PaymentAction) -> Boolean)
        .filter(CallbackDispatcher(1, this) as (PaymentAction) -> Boolean)
        .filter(MultiActionHandler(2, this) as (PaymentAction) -> Boolean)
        .toList()
}
