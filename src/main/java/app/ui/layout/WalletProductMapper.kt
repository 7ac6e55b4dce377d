/*
 * Turns a Loan into an RxJava CompletableSource. apply casts target to LoanActions2 and asks
 * LoanActions whether the instalment can be increased. It then either opens an external link for
 * the variant's bank code with context as the Context, or returns an error completable.
 */
package app.ui.layout

import android.content.Context
import io.reactivex.rxjava3.core.CompletableSource
import app.loan.Loan
import app.rx.operators2.KeyPairObservable
import app.payment.tokens.ActiveWallet
import app.portfolio.LoanActions
import app.portfolio.LoanActions2
import app.portfolio.LoanRules
import N8.CompletableError
import func.throwing.ThrowingFunction

class WalletProductMapper(
    @JvmField val target: Any?,
    @JvmField val context: Any?
) : ThrowingFunction<Loan, Any?>, io.reactivex.rxjava3.functions.Function<Loan, CompletableSource> {

    // The casts pick the primary constructor instead of this one.
    constructor(tokenizationResultSubscriber: KeyPairObservable.Emitter, activeWallet: ActiveWallet) :
        this(tokenizationResultSubscriber as Any, activeWallet as Any)

    /**
     * The casts run at apply time, not at construction, so a target that is not LoanActions2
     * throws ClassCastException here; context is cast only on the supported path.
     */
    override fun apply(product: Loan): CompletableSource {
        (target as LoanActions2).let {
            if (LoanActions.canIncreaseInstalment(product, it.features, it.variant, it.remoteConfigManager)) {
                val localContext = context as Context
                return it.openExternalLink(localContext, LoanRules.getBankCode(it.variant))
            }
            // Unsupported loans do not throw; the error reaches subscribers through the
            // completable.
            return CompletableError(Exception("Not supported"))
        }
    }
}
