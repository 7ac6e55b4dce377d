package app.consent11

import app.common.features.FeatureFlags
import app.product2.TinkProduct as AccessToken
import app.tink.TinkRepository
import app.product2.TinkDataHolder
import app.bank.logo.isTinkPrimaryEnabled
import app.bank.logo.loadPartnerStatus
import app.bank.logo.loadProviderAccounts
import credentials.AuthorisationResult
import credentials.AuthorisationResult.EnrolStatus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import nb.common.config.AppVariant
import permissions.UserAuthorisationPermissions

class ConsentStatusProvider(
    val tinkService: TinkRepository,
    private val variant: AppVariant,
    private val featureManager: FeatureFlags,
    private val permissions: UserAuthorisationPermissions,
    nowProvidingFunction: () -> Long = { System.currentTimeMillis() }
) {

    // Maps ENABLED to ACTIVE and DISABLED_CONSENT_REVOKED to ACTIVE_CONSENT_REVOKED; every other
    // status becomes DISABLED. The result is wrapped in a Single so the mapper can be passed
    // straight to flatMap.
    private object EnrollStatusMapper : Function<AuthorisationResult, Single<SavingsTinkStatus>> {
        override fun apply(enrollStatus: AuthorisationResult): Single<SavingsTinkStatus> = Single.just(
            when (enrollStatus.status) {
                EnrolStatus.CONSENT_GRANTED -> SavingsTinkStatus.ACTIVE
                EnrolStatus.CONSENT_REVOKED -> SavingsTinkStatus.ACTIVE_CONSENT_REVOKED
                else -> SavingsTinkStatus.DISABLED
            }
        )
    }

    /**
     * Loads the provider accounts through the Tink service, observed on the main thread.
     */
    fun activeProducts(
        productFilter: (AccessToken) -> Boolean = { true }
    ): Single<Map<String, List<AccessToken>>> =
        tinkService.loadProviderAccounts(variant) { productFilter(it) }
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Observes the tink status and returns a single that always emits the mapped status
     *
     * If tink primary is enabled, we check the tink status and map it into `SavingsTinkStatus`
     * Otherwise we return DISABLED
     */
    fun observeConsent(): Single<SavingsTinkStatus> =
        if (isTinkPrimaryEnabled(featureManager, permissions, variant)) {
            // A failed partner-status load is replaced by a NOT_ENROLLED result, so
            // subscribers receive a mapped status instead of an error.
            tinkService.loadPartnerStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn { AuthorisationResult(EnrolStatus.NOT_ENROLLED) }
                .flatMap(EnrollStatusMapper)
        } else {
            // When Tink primary is off, no partner status is requested at all.
            Single.just(SavingsTinkStatus.DISABLED)
        }

    /**
     * The Tink products of every connected provider, one holder per provider and credential,
     * observed on the main thread.
     */
    fun observeActiveProducts(): Single<List<TinkDataHolder>> =
        loadProviderAccounts(tinkService, variant).observeOn(AndroidSchedulers.mainThread())

    companion object {
        /** The active products of [provider] (see the member of the same name), as an n_2. */
        @JvmStatic
        fun observeActiveProducts(provider: ConsentStatusProvider): F8.n_2<List<TinkDataHolder>> =
            F8.Rx.single(provider.observeActiveProducts())
    }
}
