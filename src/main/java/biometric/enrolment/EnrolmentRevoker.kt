package biometric.enrolment

import F8.n_2
import app.api.service.ApiService
import app.auth.token.AuthContextType
import app.auth3.AuthMethodManager

/**
 * Revokes a login context's enrolment: the trusted-applications service deletes its enrolment
 * (as BiometricEnrolmentPresenter does for the biometric one), then the local context is removed.
 * The single emits the revoked context.
 */
class EnrolmentRevoker(
    private val trustedApplicationsService: ApiService,
    private val authUtils: AuthMethodManager
) {

    fun revoke(type: AuthContextType): n_2<AuthContextType> {
        val enrolmentId = authUtils.getEnrolmentId(type)
        val removeLocal = n_2.i(type).j<AuthContextType> { revoked ->
            authUtils.removeAuthContext(revoked, removeFlag = true, commit = false, resetPreferred = false)
            revoked
        }
        // Without an enrolment id there is nothing to delete on the server.
        return if (enrolmentId == null) {
            removeLocal
        } else {
            trustedApplicationsService.loadResource(enrolmentId).g(removeLocal)
        }
    }
}
