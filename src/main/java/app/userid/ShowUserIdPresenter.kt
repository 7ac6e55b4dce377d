package app.userid

import app.auth3.AuthMethodManager
import app.compose4.ShowUserIdView
import mvp.BasePresenter
import nb.common.config.AppVariant

/**
 * Presenter of the user id screen. It holds what ShowUserIdFragment reads to pick the state it
 * shows: the app variant and the auth method manager (to tell whether the code app is installed).
 */
class ShowUserIdPresenter(
    val authMethodManager: AuthMethodManager,
    val appVariant: AppVariant
) : BasePresenter<ShowUserIdView>()
