package app.payment.list

/** The payment list screens' base, [AbstractPaymentListFragment], of any view and presenter, under the name its callers import. */
typealias BasePaymentsListFragment = AbstractPaymentListFragment<*, *>
