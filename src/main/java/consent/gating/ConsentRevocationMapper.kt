package consent.gating

import app.consent3.ConsentAcceptance
import consent3.Acceptance.ConsentStatus
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * Maps a ConsentAcceptance to the given consent value.
 *
 * If the status is REVOKED, "Continued" is reported to the analytics service first
 * and the consent value is emitted once that completes.
 *
 * Otherwise the consent value is emitted directly.
 */
class ConsentRevocationMapper(
    val owner: EssentialConsentChecker,
    val consentValue: Boolean
) : Function<ConsentAcceptance, Single<Boolean>> {

    override fun apply(t: ConsentAcceptance): Single<Boolean> {
        return if (t.status == ConsentStatus.REVOKED) {
            // The value is emitted only after the report completes. If reporting fails, the Single
            // errors instead of emitting.
            owner.analyticsService.provideResult("Continued")
                .toSingleDefault(consentValue)
        } else {
            Single.just(consentValue)
        }
    }
}
