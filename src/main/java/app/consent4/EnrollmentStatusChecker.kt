/*
 * Turns the permission check and the enrolment call into an AuthState. Missing categorisation
 * write permission or an ENROLLMENT_ERROR status gives AuthUnavailable, and any other status leads
 * to AuthFinished with the internal provider. Any failure along the way gives AuthError.
 */
package app.consent4

import app.bank.logo.ProductHelpers
import credentials.AuthorisationResult
import credentials.Credential
import app.common.features.FeatureFlags
import java.util.concurrent.CancellationException
import kotlinx.coroutines.rx3.await
import permissions.UserAuthorisationPermissions
import app.tink.TinkRepository

class EnrollmentStatusChecker(
    private val features: FeatureFlags,
    private val userAuthorisationPermissions: UserAuthorisationPermissions,
    private val tinkService: TinkRepository,
) {
    suspend fun fetchEnrollmentStatus(): AuthState =
        if (!ProductHelpers.canWriteCategorisations(features, userAuthorisationPermissions)) {
            AuthState.AuthUnavailable
        } else {
            try {
                val enrollmentStatus = tinkService.getCredentialsObservable(false).await() as AuthorisationResult
                if (enrollmentStatus.status == AuthorisationResult.EnrolStatus.ENROLLMENT_ERROR) {
                    AuthState.AuthUnavailable
                } else {
                    // The bank's own credential is fetched only once enrolment has returned without
                    // ENROLLMENT_ERROR.
                    AuthState.AuthFinished(tinkService.createInternalProvider().await())
                }
            } catch (cause: CancellationException) {
                // Cancellation is rethrown before the Throwable catch below, which would otherwise
                // swallow it as AuthError.
                throw cause
            } catch (th: Throwable) {
                // Covers failures from both the enrolment call and the internal provider call,
                // including a failed cast.
                AuthState.AuthError
            }
        }
}
