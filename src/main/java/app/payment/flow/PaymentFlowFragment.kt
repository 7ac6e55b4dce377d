package app.payment.flow

import app.fragment.BaseMvpFragment
import mvp.BasePresenter
import mvp.BaseView

/** A step of a payment flow that can end the whole flow. */
interface PaymentFlowView : BaseView {
    fun close()
}

/** Drives one step of a payment flow; [PaymentFlowView.close] leaves the flow. */
open class PaymentFlowPresenter : BasePresenter<PaymentFlowView>()

/**
 * Base of the payment flow's step screens: closing a step finishes the activity that hosts the
 * flow.
 */
abstract class PaymentFlowFragment : BaseMvpFragment<PaymentFlowView, PaymentFlowPresenter>(), PaymentFlowView {
    override fun close() {
        activity?.finish()
    }
}
