@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.dispatch4

import app.loan.invoice.PelriVanDetails
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation frame for PelriVanPresenter.buildInvoiceItems; its fields keep that call's
 * values while it is suspended.
 */
class SuspendContinuation(
    @JvmField val owner: PelriVanPresenter,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    @JvmField var details: PelriVanDetails? = null
    @JvmField var savedArray: Array<Any?>? = null
    @JvmField var workingArray: Array<Any?>? = null
    @JvmField var result: Any? = null
    @JvmField var state: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stores the raw outcome, success or failure, for buildInvoiceItems to read when it
        // restarts.
        this.result = result.value
        // The sign bit tells the state machine that this frame is being resumed.
        this.state = this.state or Integer.MIN_VALUE
        return PelriVanPresenter.buildInvoiceItems(owner, null, false, this)
    }
}
