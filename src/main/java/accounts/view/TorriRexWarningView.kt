/*
 * Single callback through which the warning widget receives the InfoAlert to display.
 */
package accounts.view

import app.base.BaseView
import app.ui.accounts.InfoAlert

interface TorriRexWarningView : BaseView {

    fun showAccountInfo(accountInfo: InfoAlert)
}
