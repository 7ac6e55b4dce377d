/*
 * Extracts the keys list from a JwkKeys response, for TokenRepository's key fetch.
 */
package auth

import I8.g_2
import app.auth.jwks.JwkKeys

object TokenWrapperMapper : g_2<JwkKeys, List<Jwk>> {
    override fun apply_2(wrapper: JwkKeys) = wrapper.keys
}
