/*
 * Marks loan payment list views, adding nothing to PaymentListView.
 */
package app.payment.list

interface LoansPaymentListView : PaymentListView {
}
