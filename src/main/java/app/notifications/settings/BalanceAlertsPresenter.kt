/*
 * Holds a balance alerts screen's state: the loaded account item, the high and low switch flags
 * and two amounts that PresenterTask kind 0 compares with the item's alert settings.
 */
package app.notifications.settings

import app.account2.BalanceAccountItem
import app.navigation.BalanceAlertView
import app.notifications.ListRepository
import mvp.BasePresenter
import java.math.BigDecimal

class BalanceAlertsPresenter(val service: ListRepository) : BasePresenter<BalanceAlertView>() {
    val disposables = G8.a_2()
    /**
     * Must be assigned before PresenterTask kind 0 runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var balanceNotifications: BalanceAccountItem
    @JvmField
    var highBalanceEnabled: Boolean = false
    @JvmField
    var lowBalanceEnabled: Boolean = false
    @JvmField
    var lastBalance: BigDecimal = BigDecimal.ZERO
    @JvmField
    var lastBalanceAlert: BigDecimal = BigDecimal.ZERO

    public override fun destroy() {
        disposables.e()
    }
}
