/*
 * Presenter for ShowUserIdView that declares no members beyond its two constructor properties.
 */
package app.auth4

import app.auth3.AuthMethodManager
import app.compose4.ShowUserIdView
import nb.common.config.AppVariant
import presenter.BasePresenter

class AuthSettings(
    private val authUtils: AuthMethodManager,
    private val variant: AppVariant,
) : BasePresenter<ShowUserIdView>()
