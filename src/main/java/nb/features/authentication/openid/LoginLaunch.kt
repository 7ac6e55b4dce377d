package nb.features.authentication.openid

import app.auth.token.AuthMethod
import login.SessionManager

/**
 * The sign-in in progress with [method], and how its login page was launched: [Launch.channel] is
 * the label of the launch type ("nasa-customtab", "nasa-webview" or "nasa-browser").
 */
class LoginLaunch(val method: AuthMethod) {

    class Launch {
        var channel: String? = null
    }

    val launch = Launch()

    companion object {
        /** The launch of the latest sign-in; a sign-in with another method starts a new one. */
        internal var current: LoginLaunch? = null
    }
}

/** The launch record of the sign-in with the session's current method; null without a method. */
fun SessionManager.currentMethod(): LoginLaunch? {
    val method = getAuthMethod() ?: return null
    return LoginLaunch.current?.takeIf { it.method == method }
        ?: LoginLaunch(method).also { LoginLaunch.current = it }
}
