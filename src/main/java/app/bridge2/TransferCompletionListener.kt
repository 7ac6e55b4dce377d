package app.bridge2

import app.ids.IdGenerator
import app.pelrivan.PaymentRepositoryImpl
import app.loan.invoice.AccountType
import app.loan.invoice.PaymentResults
import app.loan.invoice.Transfer
import app.loan.invoice.PaymentType
import app.payment6.PaymentCompleteEvent
import app.sync.SwitchWithSync
import func.throwing.ThrowingConsumer

class TransferCompletionListener : ThrowingConsumer<Any?> {
    val owner: Any?
    val sourceAccount: Any?
    val targetAccount: Any?

    constructor(
        owner: PaymentRepositoryImpl,
        sourceAccount: AccountType,
        targetAccount: AccountType
    ) {
        this.owner = owner
        this.sourceAccount = sourceAccount
        this.targetAccount = targetAccount
    }

    /**
     * This form stores an id and lazy values, while accept casts the fields to
     * PaymentRepositoryImpl and AccountType.
     */
    constructor() {
        owner = IdGenerator.generate()
        sourceAccount = lazy(CacheFactory.Companion.instance)
        targetAccount = lazy(SwitchWithSync(2, this))
    }

    /**
     * Handles a completed transfer by notifying the configuration, reading caches, updating
     * permissions and, for own transfers, posting an event.
     */
    override fun accept(value: Any?) {
        val payment = value as Transfer
        val self = owner as PaymentRepositoryImpl
        self.configuration?.onMessage((self.sessionManager.userId()), (self.sessionManager.sessionId()), payment.id)
        // The cache values are read and discarded.
        self.cache.allPayments
        if (self.crossborderPaymentFormEnabled) {
            self.cache.all
        }
        self.updateUserPermissions(listOf<Transfer>(payment))
        // Only own transfers get account types set and a completion event posted.
        if (payment.getType2() == PaymentType.OWN_TRANSFER) {
            payment.setFromAccountNumberType(sourceAccount as AccountType)
            payment.setToAccountNumberType(targetAccount as AccountType)
            val event: PaymentCompleteEvent =
                PaymentCompleteEvent(PaymentResults(listOf<Transfer>(payment)))
            self.rxBus.post(event)
        }
    }
}
