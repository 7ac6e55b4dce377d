/*
 * Contract through which the subscription settings presenter drives its screen: loading, settings
 * and subscription display, error messages, amount alerts, switch and allowed state, consent
 * alerts, and reading whether it is enabled.
 */
package app.navigation

import app.account2.BalanceAccountItem
import app.account2.Subscription
import app.base.BaseView
import consent3.ConsentItem

interface SubscriptionSettingsView : BaseView {

    fun showLoading()

    fun hideLoading()

    fun showSettings(settings: BalanceAccountItem)

    fun showErrorMessage(message: String)

    fun setAmountAlert(amount: String, title: Boolean)

    fun showTitle(title: String?)

    fun showSubscription(subscription: Subscription?)

    fun setSwitchChecked(subscription: Boolean)

    fun showSubscriptions(subscription: List<*>?)

    fun isEnabled(): Boolean

    fun showAlert(consentItem: ConsentItem?)

    fun setAllowed(allowed: Boolean)
}
