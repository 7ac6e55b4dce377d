/*
 * Builds the consent outcome in a fixed sequence: an availability gate, then consent status,
 * enrolment status, supported providers and finally categories, stopping at the first step that
 * fails or rules consent out.
 */
package app.consent4

import app.bank.logo.ProductHelpers
import credentials.AuthorisationResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.rx3.await
import app.summary.ConsentResult
import app.credentials.Credential
import app.product2.TinkProduct
import provider.ProviderDetails

// Each failing step maps to its own error code in ConsentOutcome.ConsentError.
internal suspend fun ConsentDependencies.consentState(): ConsentOutcome {
    // Restricted variants and users who cannot write categorisations get
    // ConsentNotAvailable(false) before any repository call is made.
    if (variant.isRestricted || !ProductHelpers.canWriteCategorisations(features, userAuthorisationPermissions)) {
        return ConsentOutcome.ConsentNotAvailable(false)
    }

    val consentStatus = try {
        tinkService.getConsentObservable().await().status
    } catch (th: Exception) {
        // Cancellation is rethrown so that coroutine cancellation keeps propagating instead of
        // becoming an error outcome, and every later catch does the same.
        if (th is CancellationException) throw th
        return ConsentOutcome.ConsentError(partnerUserStatusFailed = true)
    }

    // NO_CONSENT stops here with ConsentNotAvailable(true), so enrolment status and providers are
    // never fetched.
    if (consentStatus == ConsentResult.ConsentStatus.NO_CONSENT) {
        return ConsentOutcome.ConsentNotAvailable(true)
    }

    val enrollmentStatus = try {
        (tinkService.getCredentialsObservable(false).await() as AuthorisationResult).status
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        return ConsentOutcome.ConsentError(enrolStatusFailed = true)
    }

    val defaultSupported = try {
        ProductHelpers.fetchFilteredProviders(tinkService, ProductHelpers.wrapVariant(variant) as (ProviderDetails) -> Boolean, false).toList().await()
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        return ConsentOutcome.ConsentError(providersFailed = true)
    }

    // Categories are fetched only when consent is OK and enrolment is CONSENT_GRANTED. For
    // example, OK consent with any other enrolment status still succeeds, but with an empty
    // category list.
    val categories = if (consentStatus == ConsentResult.ConsentStatus.OK && enrollmentStatus == AuthorisationResult.EnrolStatus.CONSENT_GRANTED) {
        try {
            tinkService.getCategoriesSubject().toList().await()
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            return ConsentOutcome.ConsentError(productFetchFailed = true)
        }
    } else {
        emptyList<Any>()
    }

    return ConsentOutcome.ConsentSuccess(
        categories as List<TinkProduct>, consentStatus, enrollmentStatus,
        defaultSupported as List<List<Pair<ProviderDetails, Credential>>>
    )
}
