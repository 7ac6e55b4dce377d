package app.payment.view

/**
 * The payment form's view contract, app.form.input.PaymentFormView, under the name its callers use.
 */
typealias PaymentFormView = app.form.input.PaymentFormView
