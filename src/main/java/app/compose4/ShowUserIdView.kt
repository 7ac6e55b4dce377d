/*
 * Display operations that ShowUserIdFragment implements and calls through its presenter's
 * getView().
 */
package app.compose4

import mvp.BaseView

interface ShowUserIdView : BaseView {

    fun loadUserId()

    fun showAppPromotion(installed: Boolean)

    fun showSupportLink()

    fun showError()

    fun showUserId(userId: String)

    fun showIdPromotion()
}
