/*
 * Produces fee texts for payments: a localized note on the number of free withdrawals and a check
 * whether a transfer qualifies, judged against the variant's server date.
 */
package app.payment.form

import app.common.features.FeatureFlags
import app.loan.invoice.Reservation
import app.session2.ServerClock
import app.ui6.ResourceStringProvider
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.R as UiToolkitResources

class PaymentFeeInfo(val variant: AppVariant, val features: FeatureFlags) {

    fun getFreeWithdrawalText(withdrawalPerYear: Int, stringProvider: ResourceStringProvider): String {
        // The feature flag picks between payment and own-transfer wording; in both, zero uses a
        // fixed string with the count formatted in, and other counts use a plural resource, so 1
        // and 5 can get different forms.
        val withdrawalNote = if (features.isEnabled(FeatureFlag.WITHDRAWAL_FEE_INFO)) {
            if (withdrawalPerYear == 0) {
                stringProvider.getFormattedString(R.string.Payments_FreeWithdrawal_information_zero, withdrawalPerYear.toString())
            } else {
                stringProvider.getQuantityString(
                    arrayOf<Any>(withdrawalPerYear),
                    UiToolkitResources.plurals.Payments_FreeWithdrawal_information,
                    withdrawalPerYear
                )
            }
        } else {
            if (withdrawalPerYear == 0) {
                stringProvider.getFormattedString(R.string.OwnTransfer_NoFreeWithdrawals_Android, withdrawalPerYear.toString())
            } else {
                stringProvider.getQuantityString(
                    arrayOf<Any>(withdrawalPerYear),
                    UiToolkitResources.plurals.OwnTransfer_FreeWithdrawal_info,
                    withdrawalPerYear
                )
            }
        }
        return withdrawalNote
    }

    /** [getFreeWithdrawalText] under the name the payment form callbacks call it by. */
    fun format(withdrawalsLeft: Int, stringProvider: ResourceStringProvider): String =
        getFreeWithdrawalText(withdrawalsLeft, stringProvider)

    fun isFreeWithdrawalEligible(transfer: Reservation): Boolean {
        val today = ServerClock.timeForVariant(variant).toLocalDate()
        val date = transfer.date
        val hiddenOrEnabled = transfer.enabled || transfer.hidden

        // The date must be strictly after today: if today is the 10th, an enabled or hidden
        // transfer dated the 11th qualifies, but one dated the 10th or without a date does not.
        return date != null && hiddenOrEnabled && date.isAfter(today)
    }
}
