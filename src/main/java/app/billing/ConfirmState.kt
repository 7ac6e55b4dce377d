package app.billing

import app.common.features.FeatureFlags
import app.loan.invoice.PaymentStatus
import app.loan.invoice.Transfer
import faq.model.common.uitoolkit.R
import nb.common.config.AppVariant

/**
 * The payment lists by confirmation state, each with the payment statuses that belong to it.
 * ONHOLD payments need a further confirmation everywhere but in variant 2, so they count as
 * unconfirmed there and as confirmed in variant 2.
 */
enum class ConfirmState(
    /** Title of the list of payments in this state. */
    val titleRes: Int,
) {
    CONFIRMED(R.string.Payments_Household_Status_confirmed),
    UNCONFIRMED(R.string.Payments_Household_Unconfirmed),
    STOPPED(R.string.Payments_Household_Stopped),
    REJECTED(R.string.Payments_Household_Rejected),
    UPCOMING(R.string.Payments_Household_Upcoming);

    /** The statuses of the payments in this list for [variant]. */
    @Suppress("UNUSED_PARAMETER")
    fun paymentStatuses(variant: AppVariant, features: FeatureFlags): Set<PaymentStatus> {
        val onHoldIsConfirmed = variant.code == ONHOLD_CONFIRMED_VARIANT
        return when (this) {
            CONFIRMED, UPCOMING -> buildSet {
                add(PaymentStatus.CONFIRMED)
                add(PaymentStatus.ACCEPT)
                add(PaymentStatus.INPROGRESS)
                if (onHoldIsConfirmed) add(PaymentStatus.ONHOLD)
            }
            UNCONFIRMED -> buildSet {
                add(PaymentStatus.UNCONFIRMED)
                if (!onHoldIsConfirmed) add(PaymentStatus.ONHOLD)
            }
            STOPPED -> setOf(PaymentStatus.STOPPED)
            REJECTED -> setOf(PaymentStatus.REJECTED)
        }
    }

    /** Whether [payment] belongs in this list. */
    fun matches(variant: AppVariant, payment: Transfer, features: FeatureFlags): Boolean =
        payment.status in paymentStatuses(variant, features)

    /**
     * Whether [payment] is in this state or past it: a paid or closed payment has passed the
     * confirmed states.
     */
    fun isReached(variant: AppVariant, payment: Transfer, features: FeatureFlags): Boolean =
        matches(variant, payment, features) ||
            ((this == CONFIRMED || this == UPCOMING) &&
                (payment.status == PaymentStatus.PAID || payment.status == PaymentStatus.CLOSED))

    private companion object {
        /** The variant in which ONHOLD payments need no further confirmation. */
        const val ONHOLD_CONFIRMED_VARIANT = 2
    }
}
