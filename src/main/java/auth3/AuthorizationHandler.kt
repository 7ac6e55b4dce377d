/*
 * Contract for authorizing with an optional state and a refresh flag, returning success.
 */
package auth3

interface AuthorizationHandler {

    suspend fun authorize(state: String?, forceRefresh: Boolean): Boolean
}
