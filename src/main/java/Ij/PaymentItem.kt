package Ij

/** The payment item, which stands in the tree as app.payment.list.PaymentItem. */
typealias PaymentItem = app.payment.list.PaymentItem
