/*
 * Handles a created Transfer for a PaymentRepositoryImpl. It reports the subject id, session id
 * and payment id to the optional configuration, reads from the cache, and updates user permissions
 * for the payment. For own transfers only, it copies in the source and target account types and
 * posts a PaymentCompleteEvent on the repository's bus.
 */
package app.bridge2

import app.pelrivan.PaymentRepositoryImpl
import app.loan.invoice.AccountType
import app.loan.invoice.PaymentResults
import app.loan.invoice.Transfer
import app.loan.invoice.PaymentType
import app.payment6.PaymentCompleteEvent
import func.throwing.ThrowingConsumer

class TransferCompletionListener : ThrowingConsumer<Any?> {
    /**
     * The fields are typed Any?, but the constructor only accepts the concrete types, so the casts
     * in accept hold.
     */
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

    override fun accept(value: Any?) {
        val payment = value as Transfer
        val self = owner as PaymentRepositoryImpl
        // If configuration is null, onMessage is skipped and the rest still runs.
        self.configuration?.onMessage((self.sessionManager.getSubjectId()), (self.sessionManager.sessionId), payment.id)
        self.cache.allPayments
        if (self.crossborderPaymentFormEnabled) {
            self.cache.all
        }
        self.updateUserPermissions(listOf<Transfer>(payment))
        // Other payment types get no account types and post no event.
        if (payment.type == PaymentType.OWN_TRANSFER) {
            payment.fromAccountNumberType = sourceAccount as AccountType
            payment.toAccountNumberType = targetAccount as AccountType
            val event: PaymentCompleteEvent =
                PaymentCompleteEvent(PaymentResults(listOf<Transfer>(payment)))
            self.rxBus.post(event)
        }
    }
}
