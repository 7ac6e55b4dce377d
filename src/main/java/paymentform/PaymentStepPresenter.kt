package paymentform

import mvp.BasePresenter
import mvp.BaseView

/** A step of the payment form flow; [onContinue] moves the flow to the next step. */
interface PaymentStepView : BaseView {
    fun onContinue()
}

/** Drives one payment form step (SwitchAction kind 9 continues through its view). */
open class PaymentStepPresenter : BasePresenter<PaymentStepView>()
