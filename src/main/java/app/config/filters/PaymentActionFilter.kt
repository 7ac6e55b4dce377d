/*
 * Acts as one callable whose branch is picked by kind, with arg and target cast per branch. Kind 0
 * is a Boolean predicate that PaymentActionFetcher applies to payment actions. The other kinds
 * show a result message, run a lambda, open card settings after tracking the tap, dispose the
 * target, or forward a selected product.
 */
package app.config.filters

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.billing.PaymentAction
import app.cards.ui2.CardEnrolPromoFragment
import app.cards.ui2.CardEnrolPromo
import app.events.ResultHolder
import app.transactionlist.ProductItem
import G8.b_2
import nb.common.config.FeatureFlag
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeSummaryFragment
import nb.features.mmf.view.AccountProductListOverviewFragment
import permissions.UserAuthorisationPermissions.PermissionType

/**
 * Shared one-argument callback: [kind] picks the behaviour, [target] is the object it works on.
 */
class PaymentActionFilter(val kind: Int, val target: Any?) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? = when (kind) {
        // Keeps an action unless it needs account payments the user may not make
        0 -> {
            val action = arg as PaymentAction
            // all is true for an action with no flags, so that action is kept. Flags other than
            // ACCOUNT_PAYMENTS never reject.
            action.featureFlags.all { featureFlag ->
                when (featureFlag) {
                    FeatureFlag.ACCOUNT_PAYMENTS -> {
                        val fetcher = target as PaymentActionFetcher
                        val variant = fetcher.variant
                        val userAuthPermissions = fetcher.userAuthorisationPermissions
                        // Because && binds before ||, this passes when the variant code is 3 and
                        // the originations check succeeds, or whenever PAYMENTS_WRITE is held. For
                        // example, variant 2 without PAYMENTS_WRITE drops the action.
                        variant.code() == 3 &&
                            userAuthPermissions.check(
                                PermissionType.PRODUCT_ORIGINATIONS_WRITE,
                                FeatureFlag.PAYMENT_SERVICE_PERMISSION
                            ) || userAuthPermissions.hasPermission(PermissionType.PAYMENTS_WRITE)
                    }
                    else -> true
                }
            }
        }
        1 -> {
            val result = arg as ResultHolder<*>?
            if (result != null) {
                // Nothing is shown when the holder or the value taken from it is null; an Int is
                // used as the message resource.
                val messageRes = result.take() as Int?
                if (messageRes != null) {
                    val errorSnek = (target as GroundsOfDisputeSummaryFragment).errorSnek
                    errorSnek.setMessage(messageRes)
                    errorSnek.show()
                }
            }
            Unit
        }
        2 -> {
            (target as () -> Unit).invoke()
            Unit
        }
        3 -> {
            val presenter = (target as CardEnrolPromoFragment).presenter
            Analytics.trackInteraction("card-enrol-promo-settings", InteractionEvent.ComponentType.BUTTON, null)
            (presenter.view as CardEnrolPromo).openCardSettings()
            Unit
        }
        4 -> {
            (target as b_2).dispose()
            Unit
        }
        else -> {
            // Any kind outside 0 to 4 forwards arg as a ProductItem. A null arg makes this cast
            // throw.
            val product = arg as ProductItem
            (target as AccountProductListOverviewFragment).presenter.onProductSelected(product)
            Unit
        }
    }
}
