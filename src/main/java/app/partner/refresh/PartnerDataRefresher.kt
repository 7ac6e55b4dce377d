/*
 * Refreshes and fetches a token, then resolves the consent state; runCatching turns any thrown
 * error, including the require failure when the state is not EnrolmentHistory, into a failed
 * Result.
 */
package app.partner.refresh

import app.async.SuspendAction
import app.consent4.ConsentRepository
import app.consent4.EnrolmentState
import fintech.bridge.TokenSource

class PartnerDataRefresher(private val cytezoService: TokenSource, private val refreshUseCase: ConsentRepository) : SuspendAction {

    override suspend fun execute(): Result<Unit> = runCatching {
        cytezoService.refreshToken(true)
        cytezoService.fetchToken()
        val consentState = refreshUseCase.resolveConsentState()
        require(consentState is EnrolmentState.EnrolmentHistory)
    }
}
