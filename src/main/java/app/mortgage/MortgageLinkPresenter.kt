package app.mortgage

import G8.a_2
import app.base.BasePresenter
import app.subjecttoken.ThreadApi
import app.tokenexchange.TokenHolder
import app.tokenexchange.TokenTarget
import nb.common.config.AppVariant
import tokenexchange.TokenExchangeView

/**
 * variant and mortgageUrlProvider are public because TokenExchangeConsumer reads them to build
 * URLs.
 */
class MortgageLinkPresenter constructor(val variant: AppVariant, val tokenExchangeService: ThreadApi, val mortgageUrlProvider: MortgageUrlProvider) : BasePresenter<TokenExchangeView>() {

    val disposables = a_2()

    /** The subject token for [target] has arrived: the view opens the target's URL with it. */
    fun onTokenExchanged(target: TokenTarget, token: TokenHolder, productCode: String?) {
        TokenExchangeConsumer<TokenHolder>(target, this, productCode.orEmpty()).accept(token)
    }

    /** The exchange for client id [clientId] failed: it is logged and the view shows the error. */
    fun onTokenExchangeFailed(clientId: String?, error: Throwable) {
        SubjectTokenErrorHandler<Throwable>(clientId.orEmpty(), this).accept(error)
    }

    override fun destroy() {
        disposables.e()
    }

}
