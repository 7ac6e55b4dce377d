package form

/**
 * The cross-border payment form's view, under the name the payment info screen imports.
 */
typealias ScreenView = app.crossborder.view.CrossBorderPaymentView
