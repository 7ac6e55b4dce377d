package app.loan.invoice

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
    CLOSED
}
