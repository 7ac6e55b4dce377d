package app.auth.login

import app.auth3.AuthMethodManager
import app.common.bus.RxBus
import app.mvp.BasePresenter
import app.ui5.LoginMethodSelectionView

/**
 * Presenter of the login method selection: the screen reads the enrolled and enrollable methods
 * from [authUtils], and a picked method's events go on the [rxBus].
 */
class SessionPresenter(
    val authUtils: AuthMethodManager,
    val rxBus: RxBus,
) : BasePresenter<LoginMethodSelectionView>() {

    /** The method selection screen this presenter drives. */
    fun getLoginView(): LoginMethodSelectionView = view()
}
