/*
 * Binds plain PaymentItem values with the generic list item binder, unchanged.
 */
package app.payment.list

open class StandardPaymentListItemBinder(manageEInvoices: Boolean) : PaymentListItemBinder<PaymentItem>(manageEInvoices)
