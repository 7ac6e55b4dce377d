package app.payment.list

/** The payment confirmation screen, app.payment.confirmation.PaymentConfirmationFragment, under the name its callers import. */
typealias PaymentConfirmationFragment = app.payment.confirmation.PaymentConfirmationFragment
