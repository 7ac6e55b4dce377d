package app.tracking.store

import app.actions4.PositivePlanMapper
import app.actions4.RepaymentPlanViewModel
import app.crossborder.CrossBorderPaymentPresenter2
import app.loan.Loan
import app.payment.fees.isOwnTransferBic
import func.throwing.ThrowingConsumer
import func.throwing.ThrowingFunction
import app.rx.single.RxSingle
import tracing.TraceCallback
import tracing.TraceHandle
import tracing.TraceOptions
import tracing.TraceRequest
import tracing.TraceStep
import tracing.Tracer
import work.RunToken
import workspec.WorkId

/**
 * Fields are reinterpreted per method. In the three-argument form bban holds the BIC string, in
 * the no-arg form both fields are kind-0 holders, and with a Tracer bban holds the tracer.
 */
class ScreenHost private constructor(
    val kind: Int,
    val owner: Any,
    val bban: Any,
) :
    ThrowingFunction<Any?, Any?>,
    ThrowingConsumer<Any?>,
    TraceStep {

    constructor(owner: Any, kind: Int, bban: String) : this(kind, owner, bban)

    constructor(delegate: CallbackHolder) : this(1, delegate, Any())

    constructor() : this(0, CallbackHolder(0), CallbackHolder(0))

    constructor(bban: Tracer, owner: TraceOptions) : this(4, owner, bban)

    /**
     * Without addToBoth, the node goes only into the second set, and only when the first set lacks
     * it. Both adds require an attached node.
     */
    fun update(node: ComposeNodeFactoryHolder, addToBoth: Boolean) {
        val second = bban as CallbackHolder
        val first = owner as CallbackHolder
        if (addToBoth) {
            first.addNode(node)
            second.addNode(node)
            return
        }
        if (!(first.delegate as NodeTreeSet<ComposeNodeFactoryHolder>).contains(node)) {
            second.addNode(node)
        }
    }

    override fun accept(input: Any?) {
        val presenter = owner as CrossBorderPaymentPresenter2
        val config = presenter.config
        val bic = bban as String
        // An own-transfer BIC shows the info and returns without calling setOwnTransfer.
        if (isOwnTransferBic(presenter.customerBics, bic, config)) {
            presenter.view().showOwnTransferInfo(true)
            return
        }
        presenter.setOwnTransfer(false)
    }

    override fun apply(input: Any?): Any? = when (kind) {
        2 -> {
            val loan = input as Loan
            // A null eligibility counts as not eligible.
            val result = if (loan.isEligible == true) {
                val viewModel = owner as RepaymentPlanViewModel
                viewModel.loansService.getRepaymentPlan(bban as String).map(PositivePlanMapper)
            } else {
                RxSingle.just(false)
            }
            result
        }
        else -> {
            val request = input as TraceRequest
            val handle = TraceHandle()
            val callback = TraceCallback(this, handle, request)
            handle.attach((bban as Tracer).start(callback))
            handle
        }
    }

    /**
     * All map access locks on bban, so every caller must share the same bban object for the lock
     * to exclude them.
     */
    fun contains(id: WorkId): Boolean {
        synchronized(bban) {
            return ((owner as CallbackHolder).delegate as LinkedHashMap<*, *>).containsKey(id)
        }
    }

    /**
     * True while either set still holds a node.
     */
    fun getNext(): Boolean {
        return !(((bban as CallbackHolder).delegate as NodeTreeSet<*>).isEmpty() &&
                ((owner as CallbackHolder).delegate as NodeTreeSet<*>).isEmpty())
    }

    fun removeToken(id: WorkId): RunToken? {
        synchronized(bban) { return (owner as CallbackHolder)
        .removeToken(id) }
    }

    fun getWorkSpecIdsWithPackage(workSpecId: String): List<RunToken> {
        synchronized(bban) { return (owner as CallbackHolder)
        .removeTokens(workSpecId) }
    }

    fun get(id: WorkId): RunToken {
        synchronized(bban)
        { return (owner as CallbackHolder).tokenFor(id) }
    }
}
