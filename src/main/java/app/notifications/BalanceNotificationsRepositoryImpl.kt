/*
 * Implements ListRepository over BalanceNotificationsApi using a prefix derived from the app
 * variant: getItem sends an update for the item's account and getItems lists all accounts.
 */
package app.notifications

import F8.a_2
import F8.n_2
import nb.common.config.AppVariant
import app.account2.AccountsEnvelope
import app.account2.BalanceAccountItem
import app.common.features.ServiceType

internal class BalanceNotificationsRepositoryImpl(
    private val api: BalanceNotificationsApi,
    variant: AppVariant
) : ListRepository {

    /**
     * Computed once at construction from the variant and service type, then reused for every
     * request.
     */
    private val prefix = ServiceType.variantPrefix(variant, ServiceType.ACCOUNT_BALANCE_NOTIFICATIONS_SETTINGS)

    /**
     * Despite its name, sends the item as a PUT to its own accountId.
     */
    override fun getItem(balanceNotifications: BalanceAccountItem): a_2 {
        return api.updateBalanceNotifications(prefix, balanceNotifications.accountId, balanceNotifications)
    }

    override fun getItems(): n_2<AccountsEnvelope> {
        return api.getBalanceNotifications(prefix)
    }
}
