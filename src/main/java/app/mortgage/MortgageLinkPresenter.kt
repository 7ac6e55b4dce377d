package app.mortgage

import G8.a_2
import app.base.BasePresenter
import app.subjecttoken.ThreadApi
import nb.common.config.AppVariant
import tokenexchange.TokenExchangeView

/**
 * variant and mortgageUrlProvider are public because TokenExchangeConsumer reads them to build
 * URLs.
 */
class MortgageLinkPresenter constructor(val variant: AppVariant, private val tokenExchangeService: ThreadApi, val mortgageUrlProvider: MortgageUrlProvider) : BasePresenter<TokenExchangeView>() {

    private val disposables = a_2()

    override fun destroy() {
        disposables.e()
    }

}
