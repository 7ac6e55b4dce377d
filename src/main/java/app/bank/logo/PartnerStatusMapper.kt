/*
 * Turns a consent result into an authorisation result. A not-connected user gets an immediate
 * NOT_ENROLLED result without a repository call. A connected user's result comes from the
 * repository's credentials call with false.
 */
package app.bank.logo

import credentials.AuthorisationResult
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import app.summary.ConsentResult
import app.tink.TinkRepository

internal class PartnerStatusMapper(
    private val tinkService: TinkRepository
) : Function<ConsentResult, Single<AuthorisationResult>> {
    override fun apply(partnerUserStatus: ConsentResult): Single<AuthorisationResult> {
        return when (partnerUserStatus.connectionStatus) {
            ConsentResult.ConnectionStatus.NOT_CONNECTED -> Single.just(
                AuthorisationResult(AuthorisationResult.EnrolStatus.NOT_ENROLLED)
            )
            ConsentResult.ConnectionStatus.CONNECTED -> {
                tinkService.getCredentialsObservable(false)
            }
        }
    }
}
