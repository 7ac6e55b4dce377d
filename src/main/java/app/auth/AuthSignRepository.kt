/*
 * Implements AuthSignService by turning an AuthMethod into a URL path prefix and forwarding each
 * call to AuthSignApi with that prefix. The prefix is chosen by the method's ordinal, so
 * reordering AuthMethod's constants changes which path a method uses. An ordinal without a prefix
 * throws IllegalStateException before any request is made.
 */
package app.auth

import app.authentication.Authentication
import app.authentication.AuthStatus
import app.auth.token.AuthMethod
import app.common.features.ServiceType

internal class AuthSignRepository(private val authSignApi: AuthSignApi) : AuthSignService {

    override suspend fun startAuthentication(authMethod: AuthMethod,
                                             authentication: Authentication): AuthStatus =
            authSignApi.startAuthentication(toPathPrefix(authMethod), authentication)

    override suspend fun getAuthentication(authMethod: AuthMethod,
                                           sessionId: String): AuthStatus =
        authSignApi.getAuthentication(toPathPrefix(authMethod), sessionId)

    override suspend fun deleteAuthentication(authMethod: AuthMethod,
                                              sessionId: String): AuthStatus =
            authSignApi.deleteAuthentication(toPathPrefix(authMethod), sessionId)

    // Only the first three auth methods are handled by this service.
    override fun supportsMethod(authMethod: AuthMethod): Boolean = when (authMethod.ordinal) {
        // Other ordinals return false without throwing, unlike toPathPrefix.
        0, 1, 2 -> true

        else -> false
    }

    // Methods 0-2 use the MTA service path, method 3 the BankID path; all others are rejected.
    private fun toPathPrefix(authMethod: AuthMethod): String = when (authMethod.ordinal) {
        // Example: ordinal 1 yields pathOf(LOGIN_MTA) followed by "/mta".
        0, 1, 2 -> ServiceType.pathOf(ServiceType.LOGIN_MTA) + "/" + when (authMethod.ordinal) {
            0, 1, 2 -> "mta"

            11 -> "mock"

            else -> throw IllegalStateException("Not supported $authMethod")
        }

        // No suffix is appended here, unlike the MTA branch.
        3 -> ServiceType.pathOf(ServiceType.LOGIN_BANKID_SE)

        else -> throw IllegalStateException("Not supported $authMethod")
    }

}
