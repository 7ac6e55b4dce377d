package app.auth.login

import app.auth.token.AuthMethod
import auth.DataSource
import auth.session.AuthSession
import nb.common.config.AppVariant

/**
 * What the token exchange after a login needs: the session that builds the client assertion, the
 * market, the token source and the login method ([address]) the assertion is built for.
 */
class LoginCredentials(
    @JvmField val authSession: AuthSession,
    @JvmField val appVariant: AppVariant,
    @JvmField val dataSource: DataSource,
    @JvmField val address: AuthMethod,
)
