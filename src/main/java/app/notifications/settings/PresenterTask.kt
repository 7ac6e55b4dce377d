/*
 * Runs a no-argument action for one of several targets chosen by an integer kind, casting target
 * to the type that kind needs. Kind 0 ends a balance alerts save: it stops loading and compares
 * the presenter's fields with the item's alert settings. It joins the codes of changed settings
 * with commas, tracks them when any exist and navigates back. Kind 1 stops a payment form's
 * loading and kind 2 sets a logout flag. Any other kind clears a PfmInsightsPresenter selection
 * and refreshes its view.
 */
package app.notifications.settings

import app.insights.PfmInsightsPresenter
import app.payment.form.PaymentFormPresenter2
import app.ui5.LogoutFragment
import java.math.BigDecimal
import io.reactivex.rxjava3.functions.Action

class PresenterTask(val kind: Int, val target: Any?) :
    Action {
    override fun run() {
        when (kind) {
            0 -> {
                val p = target as BalanceAlertsPresenter
                p.view().setLoading(false)
                val sb = StringBuilder()
                val balance = p.balanceNotifications.alertSettings().over
                // A missing over setting always counts as a changed switch.
                if (balance == null || p.highBalanceEnabled != balance.isEnabled) {
                    sb.append("HB")
                }
                // A missing amount compares as zero, and compareTo ignores scale, so 100 and
                // 100.00 count as equal.
                if (p.lastBalance.compareTo(p.balanceNotifications.alertSettings().over?.balance ?: BigDecimal.ZERO) != 0) {
                    if (sb.isNotEmpty()) {
                        sb.append(",")
                    }
                    sb.append("HBA")
                }
                val lowBalance = p.balanceNotifications.alertSettings().under
                if (lowBalance == null || p.lowBalanceEnabled != lowBalance.isEnabled) {
                    if (sb.isNotEmpty()) {
                        sb.append(",")
                    }
                    sb.append("LB")
                }
                if (p.lastBalanceAlert.compareTo(p.balanceNotifications.alertSettings().under?.balance ?: BigDecimal.ZERO) != 0) {
                    if (sb.isNotEmpty()) {
                        sb.append(",")
                    }
                    sb.append("LBA")
                }
                // Example: a changed high switch and low amount give "HB,LBA"; with nothing
                // changed trackSave is skipped but navigateBack still runs.
                if (sb.isNotEmpty()) {
                    p.view().trackSave(sb.toString())
                }
                p.view().navigateBack()
            }
            1 -> {
                val p = target as PaymentFormPresenter2
                p.view().setLoading(false)
            }
            2 -> {
                val p = target as LogoutFragment
                p.logoutRequested = true
            }
            else -> {
                val p = target as PfmInsightsPresenter
                val selection = p.selection
                selection.clear()
                selection.setSelected(null)
                p.contentView.invalidate()
                p.view().setRefreshing(false)
                p.view().onCleared()
            }
        }
    }
}
