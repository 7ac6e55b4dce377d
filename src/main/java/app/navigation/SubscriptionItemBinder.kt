/*
 * Binds handlers onto list rows for two screens, chosen by kind. Kind 0 attaches a
 * SubscriptionSwitchListener for the row's Subscription to a SwitchViewHolder's switch. Any other
 * kind gives a ConsentInsightsDelegate row an InsightClickListener bound to an InsightsFragment.
 * owner and value must match the types each branch expects, or the casts throw.
 */
package app.navigation

import adapter.ViewHolderBase
import app.account2.Subscription
import app.debug.SystemUtils
import app.insights.model.ConsentTab
import app.notification.ui.SwitchViewHolder
import app.fragment.BaseMvpFragment
import insights.ConsentInsightsDelegate
import insights2.InsightClickListener
import nb.features.notification.view.NotificationsSettingsFragment
import nb.features.pfm.insights.view.InsightsFragment

class SubscriptionItemBinder(val owner: BaseMvpFragment<*, *>, val kind: Int) : SystemUtils() {

    override fun onResult(adapterItem: ViewHolderBase<*>, value: Any?) {
        when (kind) {
            0 -> {
                val item = value as Subscription
                val holder = adapterItem as SwitchViewHolder
                // A new listener replaces any earlier one on a reused holder, so the switch acts
                // on the subscription the row now shows.
                with(holder.statusSwitch) {
                    setOnCheckedChangeListener(
                        SubscriptionSwitchListener(owner as NotificationsSettingsFragment, item)
                    )
                }
            }

            else -> {
                val item = value as ConsentTab
                val holder = adapterItem as ConsentInsightsDelegate
                holder.consentActions = InsightClickListener(owner as InsightsFragment)
            }
        }
    }
}
