package app.accounts

import accounts.view.TorriRexWarningView
import app.account.DataSource
import app.analytics2.AnalyticsTracker
import app.ui.accounts.InfoAlert
import app.ui6.ResourceStringProvider
import mvp.BasePresenter
import nb.common.config.AppVariant

/**
 * Presenter of the flexi-deposit (TorriRex) warning on an account's product page. The fragment
 * loads the account through [accountService], maps it with [TorriRexMapper] and hands the alert
 * to [onAccountInfoLoaded]. stringProvider is lateinit and must be set before the mapper runs.
 */
class TorriRexPresenter(accountService: DataSource, variant: AppVariant) : BasePresenter<TorriRexWarningView>() {
    lateinit var stringProvider: ResourceStringProvider
    val disposables: G8.a_2
    val accountService: DataSource
    val variant: AppVariant

    init {
        this.disposables = G8.a_2()
        this.accountService = accountService
        this.variant = variant
    }

    override fun destroy() {
        disposables.e()
    }

    /** Shows the warning built for the loaded account, while a view is attached. */
    fun onAccountInfoLoaded(accountInfo: InfoAlert) {
        viewOrNull()?.showAccountInfo(accountInfo)
    }

    /** The warning's call to action was tapped. */
    fun onCtaClicked() {
        AnalyticsTracker.trackEvent("torri-rex-warning-cta")
    }
}
