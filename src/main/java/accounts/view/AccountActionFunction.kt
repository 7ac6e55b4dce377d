/*
 * Runs one of two UI actions when invoked, chosen by kind. MONTHLY_PAYMENT_LIMIT logs an analytics
 * event and swaps in the payment-limit screen for an Account. Any other kind scrolls and
 * highlights an over-time chart. payload and owner are cast without checks, so each must match its
 * kind or invoke throws ClassCastException.
 */
package accounts.view

import app.analytics2.Analytics
import app.deposit.Account
import app.ui.binding.OverTimeBinding
import app.ui6.FragmentType
import androidx.core.os.bundleOf
import faq.model.common.uitoolkit.replaceFragmentAndCommit
import nb.features.accounts.v2.view.widget.AccountSettingsPaymentLimitWidgetFragment
import nl.PfmOverTimeChartData

class AccountActionFunction(
    val kind: Int,
    val payload: Any,
    val owner: Any
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            MONTHLY_PAYMENT_LIMIT -> {
                Analytics.trackEvent("change-monthly-payment-limit")
                val accountPaymentLimitFragment = FragmentType.ACCOUNT_PAYMENT_LIMIT_FRAGMENT.create().apply {
                    arguments = bundleOf("PRODUCT_KEY" to payload as Account)
                }
                (owner as AccountSettingsPaymentLimitWidgetFragment).requireActivity().supportFragmentManager.replaceFragmentAndCommit(
                    accountPaymentLimitFragment
                )
            }
            else -> {
                // Highlights the month before the selected one
                val position = (payload as PfmOverTimeChartData).selectedMonthIndex - 1
                (owner as OverTimeBinding).chart.apply {
                    // With selectedMonthIndex 5, position is 4, so the chart moves to x 4.0 and
                    // highlights that entry in data set 0.
                    moveViewToX(position.toFloat())
                    highlightValue(position.toFloat(), 0, true)
                }
            }
        }
    }

    companion object {
        const val MONTHLY_PAYMENT_LIMIT = 0
    }
}
