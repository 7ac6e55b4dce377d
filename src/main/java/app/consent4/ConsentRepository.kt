package app.consent4

import app.credentials.ProviderStatus
import app.tink.TinkRepository
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Maps the provider use case's result to an [EnrolmentState] and, for a finished credential
 * that is not yet updated, waits on the Tink service until its status settles.
 */
class ConsentRepository(
    private val tinkService: TinkRepository,
    private val providerUseCase: EnrollmentStatusChecker
) {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Any throw while polling becomes EnrolmentFailed. Cancellation still propagates.
     */
    suspend fun resolveConsentState(): EnrolmentState {
        val (enrolmentState, existingCredential) = when (val state = providerUseCase.fetchEnrollmentStatus()) {
            is AuthState.AuthFinished -> EnrolmentState.EnrolmentHistory(state.credential.startDate()) to state.credential
            AuthState.AuthError -> EnrolmentState.EnrolmentFailed to null
            AuthState.AuthUnavailable -> EnrolmentState.EnrolmentUnavailable to null
        }

        // These states carry no credential to wait on, so return before any service calls.
        if (enrolmentState == EnrolmentState.EnrolmentUnavailable || enrolmentState == EnrolmentState.EnrolmentFailed) {
            return enrolmentState
        }

        try {
            val cred = existingCredential
            // An updated credential needs no polling. A null label also skips the wait and returns
            // the history state.
            if(cred?.status == ProviderStatus.UPDATED) return enrolmentState
            cred?.id?.let { credentialId ->
                withContext(dispatcher) {
                    var result = tinkService.updateCredentialSettings(credentialId)
                    // Keyed on the position of the status in ProviderStatus: some end the wait with an error,
                    // one returns the credential, the rest retry after a second.
                    while (true) {
                        // A null status falls to else and is polled again. The loop ends only on a
                        // matched status, a throw, or cancellation.
                        when (result.status?.ordinal) {
                            2, 3, 6, 7, 8, 9, 10, 11 -> throw IllegalStateException()
                            // The returned credential is unused. Finishing normally yields the
                            // history state.
                            5 -> return@withContext result
                            else -> {
                                delay(1000.milliseconds)
                                result = tinkService.updateCredentialSettings(credentialId)
                            }
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            // Rethrown so cancelling the caller stops the delay loop rather than reporting
            // EnrolmentFailed.
            if (t is CancellationException) throw t
            return EnrolmentState.EnrolmentFailed
        }
        return enrolmentState
    }
}
