/*
 * Maps the OrderApi methods onto NotificationsApi calls that share a fixed notifications-settings
 * prefix. getOrder lists subscriptions, createOrder updates one subscription, updateOrder
 * registers a device, deleteOrder forces registration, and clearOrders syncs a revoked consent
 * status.
 */
package app.notifications

import F8.a_2
import F8.n_2
import nb.common.config.AppVariant
import app.account2.Device
import app.account2.PushRevocation
import app.account2.Subscription
import app.account2.SubscriptionsEnvelope
import app.common.features.ServiceType

internal class NotificationsSettingsRepositoryImpl(
    private val api: NotificationsApi,
    private val variant: AppVariant
) : OrderApi {

    /**
     * Depends only on the service type, not on the variant.
     */
    private val prefix = ServiceType.prefix(ServiceType.NOTIFICATIONS_SETTINGS)

    override fun getOrder(deviceId: String): n_2<SubscriptionsEnvelope> {
        return api.getSubscriptions(prefix, deviceId)
    }

    override fun createOrder(subscription: Subscription): a_2 {
        // A null type throws NullPointerException before any request is built.
        return api.updateSubscription(prefix, subscription.type!!, subscription)
    }

    override fun updateOrder(device: Device): a_2 {
        return api.registerDevice(prefix, device)
    }

    override fun clearOrders(): a_2 {
        // Always sends the fixed status REVOKED.
        return api.syncConsentStatuses(prefix, PushRevocation("REVOKED"))
    }

    override fun deleteOrder(device: Device): a_2 {
        return api.forceDeviceRegistration(prefix, device)
    }

}
