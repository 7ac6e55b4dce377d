/*
 * Binds one BalanceAccountItem into a notification-settings row showing the account's texts, an
 * on/off label and, when set, the under-balance and over-balance alert lines. initViews must run
 * first: it finds the four child views and stores them in binding, which bind reads on every call.
 * The alerts container is shown only when at least one of the two alerts is enabled.
 */
package app.notification.ui

import adapter.ViewHolderBase
import android.content.res.Resources
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.account2.BalanceAccountItem
import app.factories.NumberFormats
import app.notification.databinding.AccountAlertItemBinding
import E3.ViewFinder
import com.cydalia.ncc.NccDoubleTextItem
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.notification.R

class AccountAlertViewHolder : ViewHolderBase<Any>() {
    /**
     * The item is cast without a check, so anything other than a BalanceAccountItem throws
     * ClassCastException. A missing under or over setting counts as disabled, the same as one
     * whose isEnabled is false.
     */
    override fun bind(item: Any) {
        val accountItem = item as BalanceAccountItem
        val underAccountAlert = accountItem.alertSettings().under
        val isUnderAccountEnabled = underAccountAlert?.isEnabled ?: false
        val overAccountAlert = accountItem.alertSettings().over
        val isOverAccountEnabled = overAccountAlert?.isEnabled ?: false

        val nccDoubleTextItem = binding.notificationsAccountAlertInfo.apply {
            setPrimaryText(accountItem.primaryText())
            setSecondaryText(accountItem.secondaryText())
        }
        val v: View = binding.notificationsAccountAlerts
        val resources: Resources = itemView.resources
        // If either alert is enabled, the label shows On and the alerts container is visible; only
        // when both are off does it show Off with the container GONE.
        if (isOverAccountEnabled || isUnderAccountEnabled) {
            nccDoubleTextItem.setSecondPrimaryText(resources.getString(UiToolkitR.string.G_On))
            v.visibility = View.VISIBLE
        } else {
            nccDoubleTextItem.setSecondPrimaryText(resources.getString(UiToolkitR.string.G_Off))
            v.visibility = View.GONE
        }

        val underAlertTextView: TextView = binding.notificationsAccountAlertUnder
        if (isUnderAccountEnabled) {
            underAlertTextView.visibility = View.VISIBLE
            val notificationText = resources.getString(UiToolkitR.string.Notifications_Settings_NotifyUnder)
            // Inside this branch the setting is non-null, because isUnderAccountEnabled was true;
            // only a null balance skips formatting and passes null into the format string.
            val underAccountAlertAmount: String? = underAccountAlert
                ?.balance
                ?.let { NumberFormats.formatWithSymbol(null, it) }
            val underCurrencyText = underAccountAlert?.currency
            underAlertTextView.text = String.format(notificationText, underAccountAlertAmount, underCurrencyText)
        } else {
            underAlertTextView.visibility = View.GONE
        }
        val overAlertTextView: TextView = binding.notificationsAccountAlertOver
        if (isOverAccountEnabled) {
            overAlertTextView.visibility = View.VISIBLE
            val notificationText = resources.getString(UiToolkitR.string.Notifications_Settings_NotifyOver)
            // Same steps as the under alert, using the NotifyOver string with the over amount and
            // currency.
            val overAccountAlertAmount: String? = overAccountAlert
                ?.balance
                ?.let { NumberFormats.formatWithSymbol(null, it) }
            val overCurrencyText = overAccountAlert?.currency
            overAlertTextView.text = String.format(notificationText, overAccountAlertAmount, overCurrencyText)
        } else {
            overAlertTextView.visibility = View.GONE
        }
    }

    /**
     * Assigned only by initViews; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AccountAlertItemBinding

    /**
     * Looks up the info item, the over text, the under text and the alerts layout in that order,
     * and builds the binding only if all four are found. viewId always holds the last ID tried, so
     * at the first missing view the nested checks fall through and the exception names that view's
     * resource. The root must be a LinearLayout or the cast throws.
     */
    override fun initViews() {
        val view: View = this.itemView
        val rootLayout = view as LinearLayout
        var viewId = R.id.notifications_account_alert_info
        val viewDoubleText = ViewFinder.findChild(view, viewId) as NccDoubleTextItem?
        if (viewDoubleText != null) {
            viewId = R.id.notifications_account_alert_over
            val overTextView = ViewFinder.findChild(view, viewId) as TextView?
            if (overTextView != null) {
                viewId = R.id.notifications_account_alert_under
                val underTextView = ViewFinder.findChild(view, viewId) as TextView?
                if (underTextView != null) {
                    viewId = R.id.notifications_account_alerts
                    val itemLayout = ViewFinder.findChild(view, viewId) as LinearLayout?
                    if (itemLayout != null) {
                        binding = AccountAlertItemBinding(rootLayout, viewDoubleText, overTextView, underTextView, itemLayout)
                        return
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
