/*
 * Models the result of gathering consent data. A success carries every part of the data. The
 * not-available case may record missing partner user consent. The error case has flags naming
 * which fetches failed. The class is abstract rather than sealed, so a when over it needs an else
 * branch.
 */
package app.consent4

import credentials.AuthorisationResult
import app.credentials.Credential
import app.product2.TinkProduct
import app.summary.ConsentResult
import provider.ProviderDetails

abstract class ConsentOutcome {
    data class ConsentSuccess(
        val products: List<TinkProduct>,
        val partnerUserStatus: ConsentResult.ConsentStatus,
        val enrolStatus: AuthorisationResult.EnrolStatus,
        val providersWithCredentials: List<List<Pair<ProviderDetails, Credential>>>,
    ) : ConsentOutcome() {
        override fun toString() =
            "TinkSuccess(products=$products, partnerUserStatus=$partnerUserStatus, enrolStatus=$enrolStatus" +
                ", providersWithCredentials=$providersWithCredentials)"
    }

    /**
     * The flag defaults to false, so ConsentNotAvailable() with no arguments gives no reason.
     */
    data class ConsentNotAvailable(val noPartnerUserConsent: Boolean = false) : ConsentOutcome() {
        override fun toString() = "TinkNotAvailable(noPartnerUserConsent=$noPartnerUserConsent)"
    }

    /**
     * All four flags default to false. Callers set only those that apply, and several may be true
     * at once.
     */
    data class ConsentError(
        val partnerUserStatusFailed: Boolean = false,
        val enrolStatusFailed: Boolean = false,
        val providersFailed: Boolean = false,
        val productFetchFailed: Boolean = false,
    ) : ConsentOutcome() {
        override fun toString() =
            "TinkError(partnerUserStatusFailed=$partnerUserStatusFailed, enrolStatusFailed=$enrolStatusFailed" +
                ", providersFailed=$providersFailed, productFetchFailed=$productFetchFailed)"
    }
}
