/*
 * Holds an account data source for a close-account view and calls e() on its disposables holder
 * when the presenter is destroyed.
 */
package app.handlers

import accountlist.CloseAccountView
import app.account.DataSource
import presentation.BasePresenter

class AccountPresenter(@JvmField val accountService: DataSource) : BasePresenter<CloseAccountView>() {
    @JvmField
    val disposables = G8.a_2()

    override fun destroy() {
        disposables.e()
    }
}
