/*
 * Decides from feature flags, the shared agreement cache and user permissions whether payment is
 * available or allowed. isPaymentAllowed builds on isPaymentAvailable.
 */
package di.modules

import app.agreements2.AgreementCache
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import nb.common.config.FeatureFlag
import permissions.UserAuthorisationPermissions

object PaymentAvailability {
    @JvmField
    val paymentFeatures: List<FeatureFlag> = listOf(
        FeatureFlag.ACCOUNT_PAYMENTS,
        FeatureFlag.CROSSBORDER_PAYMENT_FORM
    )

    @JvmStatic
    fun isPaymentAvailable(rxBus: RxBus, features: FeatureFlags): Boolean {
        if (!features.isEnabled(FeatureFlag.PAYMENT_SERVICE)) {
            return false
        }
        // shared cache, created on first use
        var cache = AgreementCache.instance
        if (cache == null) {
            cache = AgreementCache(rxBus)
            AgreementCache.instance = cache
        }
        // The result stays true when there are no cached services, no service list, or no entry of
        // type payment. Otherwise the first payment entry decides: for example, an active entry
        // gives false.
        val services = cache.cachedServices
        if (services != null) {
            val list: List<app.signing5.Service2>? = services.services
            if (list != null) {
                val paymentEntry = list.filter { "payment" == it.serviceType }
                if (paymentEntry.isNotEmpty()) {
                    return !paymentEntry[0].isActive()
                }
            }
        }
        return true
    }

    @JvmStatic
    fun isPaymentAllowed(
        rxBus: RxBus,
        features: FeatureFlags,
        permissions: UserAuthorisationPermissions
    ): Boolean {
        // This short-circuits, so the permission is checked only when payment is available, and a
        // true permission check makes the result false.
        return isPaymentAvailable(rxBus, features) &&
            !permissions.checkPermission(
                UserAuthorisationPermissions.PermissionType.PRODUCT_ORIGINATIONS_WRITE,
                FeatureFlag.PAYMENT_SERVICE_PERMISSION
            )
    }
}
