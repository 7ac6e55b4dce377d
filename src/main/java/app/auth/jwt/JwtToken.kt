/*
 * Parses the token as a JWT and keeps its dot-separated pieces, or three empty strings when there
 * are not exactly three.
 */
package app.auth.jwt

import com.auth0.android.jwt.JWT

class JwtToken(token: String) : JWT(token) {
    val parts: Array<String> = token
        .split(".")
        .toTypedArray()
        .let {
            if (it.size == 2 && token.endsWith(".")) {
                arrayOf(it[0], it[1], "")
            } else {
                it
            }
        }
        .let { if (it.size != 3) arrayOf("", "", "") else it }
}
