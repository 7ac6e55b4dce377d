/*
 * An immutable holder with one read-only property that carries a LogoutMethod.
 */
package app.ui.util

import app.auth.token.LogoutMethod

class MethodRequest(val method: LogoutMethod)
