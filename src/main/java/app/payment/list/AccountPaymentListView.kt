/*
 * Marks account payment list views, adding nothing to PaymentListView.
 */
package app.payment.list

interface AccountPaymentListView : PaymentListView {
}
