package app.accountaction

import mvp.BasePresenter
import mvp.BaseView

/** A screen that runs one action on an account (e.g. from the account settings menu). */
interface AccountActionView : BaseView {
    /** The action failed for a reason the screen can't explain: the generic error is shown. */
    fun showGenericError()
}

/** Drives an [AccountActionView]; a failed request ends in [AccountActionView.showGenericError]. */
open class AccountActionPresenter : BasePresenter<AccountActionView>()
