package app.ui.layout

import android.content.Context
import app.loan.Loan
import app.payment.tokenization.TokenizationResult
import app.payment.tokens.ActiveWallet
import app.portfolio.LoanActions
import app.portfolio.LoanActions2
import app.portfolio.LoanRules
import app.rx.completable.FailedCompletable
import func.throwing.ThrowingFunction

/**
 * One class fills two roles. As a ThrowingFunction, target must be a LoanActions2 and context a
 * Context. As a Continuation, target must be a MessengerClient and context a Bundle or null. Any
 * other pairing fails with ClassCastException.
 */
class WalletProductMapper(
    @JvmField val target: Any?,
    @JvmField val context: Any?
) : ThrowingFunction<Loan, Any?> {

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
}
