package app.actions

/**
 * A step page of the cross-border payment form that [app.crossborder.PaymentFormPresenter]
 * drives: its view contract, [PaymentFormView], under the name the pages implement.
 */
typealias FormSection = PaymentFormView
