package payment

import app.mvp.BasePresenter

/**
 * Presenter of a payment input screen ([PaymentInputView]); UiActionFunction kind 4 uses it to
 * tell the user the entered value has an incorrect format.
 */
open class PaymentInputPresenter : BasePresenter<PaymentInputView>()
