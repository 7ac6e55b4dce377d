package app.bank.logo

import app.common.features.FeatureFlags
import app.product2.TinkDataHolder
import app.product2.TinkProduct
import app.tink.TinkRepository
import app.ui.callbacks.ListFactory
import app.ui6.StringProvider
import credentials.AuthorisationResult
import credentials.Credential
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.time.ZonedDateTime
import mapping.ResultMapper
import nb.common.config.AppVariant
import permissions.UserAuthorisationPermissions
import provider.ProviderDetails

/**
 * The Tink product and provider helpers of this package as one object, the way their callers
 * name them: each member hands the work to the function of the same name in ProductHelpers.kt.
 */
object ProductHelpers {

    fun wrapVariant(variant: AppVariant): ListFactory = app.bank.logo.wrapVariant(variant)

    fun filterProviders(
        tinkService: TinkRepository,
        providerFilter: (ProviderDetails) -> Boolean,
    ): Observable<ProviderDetails> = tinkService.filterProviders(providerFilter)

    /** The products that [productFilter] keeps; callers pick this form by the filter's type. */
    @JvmName("filterProducts")
    fun filterProviders(
        tinkService: TinkRepository,
        productFilter: (TinkProduct) -> Boolean,
    ): Observable<TinkProduct> = tinkService.filterProducts(productFilter)

    /**
     * The products that [productFilter] accepts (it answers true), e.g. the one with a given id;
     * the filter may be typed loosely, as the merged predicates are.
     */
    fun findProduct(
        tinkService: TinkRepository,
        productFilter: (TinkProduct) -> Any?,
    ): Observable<TinkProduct> = tinkService.filterProducts { productFilter(it) == true }

    fun loadProviderAccounts(
        tinkService: TinkRepository,
        variant: AppVariant,
        filter: ((TinkProduct) -> Boolean)? = null,
        mapper: ResultMapper? = null,
    ): Single<List<TinkDataHolder>> = app.bank.logo.loadProviderAccounts(tinkService, variant, filter, mapper)

    fun getLoanIconRes(product: TinkProduct): Int = app.bank.logo.getLoanIconRes(product)

    fun loadPartnerStatus(tinkService: TinkRepository): Single<AuthorisationResult> =
        tinkService.loadPartnerStatus()

    fun formatTimeAgo(statusUpdated: ZonedDateTime, now: ZonedDateTime, stringProvider: StringProvider): String =
        app.bank.logo.formatTimeAgo(statusUpdated, now, stringProvider)

    fun fetchFilteredProviders(
        tinkService: TinkRepository,
        providerFilter: (ProviderDetails) -> Boolean,
        returnValue: Boolean,
    ): Observable<List<Any?>> = app.bank.logo.fetchFilteredProviders(tinkService, providerFilter, returnValue)

    fun isOpenBankingConnected(provider: ProviderDetails, credential: Credential?): Boolean =
        app.bank.logo.isOpenBankingConnected(provider, credential)

    fun canWriteCategorisations(features: FeatureFlags, userPermissions: UserAuthorisationPermissions): Boolean =
        app.bank.logo.canWriteCategorisations(features, userPermissions)

    fun observeCategorisationAccess(
        features: FeatureFlags,
        userPermissions: UserAuthorisationPermissions,
        tinkService: TinkRepository,
    ): Single<Boolean> = app.bank.logo.observeCategorisationAccess(features, userPermissions, tinkService)

    fun isTinkSecondaryEnabled(
        features: FeatureFlags,
        userPermissions: UserAuthorisationPermissions,
        variant: AppVariant,
    ): Boolean = app.bank.logo.isTinkSecondaryEnabled(features, userPermissions, variant)
}
