/*
 * Presenter for an investments SSO view. It holds the SSO repository and a subscription container,
 * whose e() is called by destroy().
 */
package app.sso.presenter

import G8.a_2
import app.base.BasePresenter
import app.investments.InvestmentsSsoView
import app.sso.SsoRepository

internal class SsoLinkPresenter(ssoService: SsoRepository) : BasePresenter<InvestmentsSsoView>() {
    private val disposables = a_2()
    private val ssoService: SsoRepository

    init {
        this.ssoService = ssoService
    }

    override fun destroy() {
        disposables.e()
    }
}
