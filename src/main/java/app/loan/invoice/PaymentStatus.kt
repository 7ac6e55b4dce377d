package app.loan.invoice

import faq.model.common.uitoolkit.R

/**
 * The state of a payment as the API reports it (sent under its constant name).
 */
enum class PaymentStatus {
    UNCONFIRMED,
    CONFIRMED,
    INPROGRESS,
    ONHOLD,
    ACCEPT,
    PAID,
    REJECTED,
    STOPPED,
    CLOSED;

    /** The text of this status as the payment details show it. */
    val textResId: Int
        get() = when (this) {
            UNCONFIRMED -> R.string.Payments_Household_Status_unconfirmed
            CONFIRMED -> R.string.Payments_Household_Status_confirmed
            INPROGRESS -> R.string.Payments_Household_Status_inprogress
            ONHOLD -> R.string.Payments_Household_Status_onhold
            ACCEPT -> R.string.Payments_Household_Status_accept
            PAID -> R.string.Payments_Household_Status_paid
            REJECTED -> R.string.Payments_Household_Status_rejected
            STOPPED -> R.string.Payments_Household_Status_stopped
            CLOSED -> R.string.Payments_Household_Status_closed
        }
}
