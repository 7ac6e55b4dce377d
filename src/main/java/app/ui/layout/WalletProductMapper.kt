package app.ui.layout

import android.content.Context
import android.os.Bundle
import app.loan.Loan
import app.messaging.MessengerClient
import app.messaging.ResponseContinuation
import app.messaging.TaskExecutor
import app.payment.tokenization.TokenizationResult
import app.payment.tokens.ActiveWallet
import app.portfolio.LoanActions
import app.portfolio.LoanActions2
import app.portfolio.LoanRules
import app.rx.completable.FailedCompletable
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import func.throwing.ThrowingFunction

/**
 * One class fills two roles. As a ThrowingFunction, target must be a LoanActions2 and context a
 * Context. As a Continuation, target must be a MessengerClient and context a Bundle or null. Any
 * other pairing fails with ClassCastException.
 */
class WalletProductMapper(
    @JvmField val target: Any?,
    @JvmField val context: Any?
) : ThrowingFunction<Loan, Any?>, Continuation<Bundle, Any?> {

    // The casts pick the primary constructor instead of this one.
    constructor(tokenizationResultSubscriber: TokenizationResult.Subscriber, activeWallet: ActiveWallet) :
        this(tokenizationResultSubscriber as Any, activeWallet as Any)

    override fun apply(product: Loan): Any? {
        (target as LoanActions2).let {
            if (LoanActions.canIncreaseInstalment(product, it.features, it.variant, it.remoteConfigManager)) {
                val localContext = context as Context
                return LoanActions2.openExternalLink(it, localContext, LoanRules.getBankCode(it.variant))
            }
            // A product that is not allowed gets a failed completable rather than a thrown
            // exception.
            return FailedCompletable(Exception("Not supported"))
        }
    }

    override fun then(result: Task<Bundle>): Any? {
        val tokenManager = target as MessengerClient
        result.let {
            // Reading the result of a failed Task throws, so the failed task is passed through
            // unchanged.
            if (!it.isSuccessful) return it
            (it.getResult() as Bundle?)?.let { bundle ->
                if (bundle.containsKey("google.messenger")) {
                    val msgContext = context as Bundle?
                    return tokenManager.send(msgContext)
                        .onSuccessTask(TaskExecutor.INSTANCE, ResponseContinuation.INSTANCE)
                }
            }
            // When the result is null or lacks the "google.messenger" key, the original task is
            // returned.
            return it
        }
    }
}
