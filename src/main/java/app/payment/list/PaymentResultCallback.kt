package app.payment.list

/**
 * Adds no members; this is a separate type for the list of confirmed (upcoming) payments.
 */
interface PaymentResultCallback : PaymentListView {
}
