/*
 * Builds RxJava pipelines over a TinkRepository. Providers pass a variant filter, are sorted,
 * matched to session credentials by provider name and grouped. The groups are then merged into one
 * list and handed to a configured StageMapper. The other functions pick a loan icon, word how long
 * ago a status changed, and decide from a feature flag, permissions and app variant whether
 * categorisation features are available.
 */
package app.bank.logo

import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductSubCategory
import app.call.StageMapper
import app.ui.callbacks.ListFactory
import credentials.AuthorisationResult
import credentials.Credential
import app.common.features.FeatureFlags
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import mapping.ResultMapper
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.common.assets.loan_icons.R as LoanIcons
import faq.model.common.uitoolkit.R as UiToolkitResources
import permissions.UserAuthorisationPermissions
import products.ProductSubType
import app.product2.TinkDataHolder
import app.product2.TinkProduct
import provider.ProviderDetails
import provider.ProviderType
import app.ui6.StringProvider
import app.tink.TinkRepository
import Np.isInternalOrAlpha
import Np.isNotStagingVariant
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

// Provider filter for the given app variant
internal fun wrapVariant(variant: AppVariant): ListFactory = ListFactory(1, variant, null)

/**
 * Takes one provider list from the repository and emits its providers one at a time, keeping only
 * those the predicate accepts.
 */
internal fun TinkRepository.filterProviders(providerFilter: (ProviderDetails) -> Boolean): Observable<ProviderDetails> =
    getProvidersObservable().flattenAsObservable { it.providers }.filter { providerFilter(it) }

/** The products of the Tink products result that [productFilter] keeps, one by one. */
internal fun TinkRepository.filterProducts(productFilter: (TinkProduct) -> Boolean): Observable<TinkProduct> =
    getProductsObservable().flattenAsObservable { it.results.orEmpty() }.filter { productFilter(it) }


/**
 * The result emits once, after all provider groups are collected; filter and mapper may be null
 * and are passed to StageMapper as given.
 */
internal fun loadProviderAccounts(
    tinkService: TinkRepository,
    variant: AppVariant,
    filter: ((TinkProduct) -> Boolean)? = null,
    mapper: ResultMapper? = null
): Single<List<TinkDataHolder>> {
    val variantFilter = wrapVariant(variant)
    // The variant filter's result is cast to Boolean so it can serve as the provider predicate.
    val filteredProviders = fetchFilteredProviders(
        tinkService,
        { provider -> variantFilter(provider) as Boolean },
        false
    )
    // collect starts from an empty list and ListMerger appends each emitted group, so the groups
    // become one flat list; with no groups it emits an empty list.
    val observableCreated = filteredProviders.collect({ ArrayList<Any?>() }, ListMerger)
    // StageMapper gets the repository, the product filter and the mapper; the Single it returns
    // for the merged list supplies the holders.
    val chainedLoad = observableCreated.flatMap(StageMapper().apply {
        this.second = tinkService
        this.third = filter
        this.first = mapper
    })
    return chainedLoad
}

/**
 * Non-loans get 0. For a loan the MORTGAGE setting wins over the subtype: a CarLoan with that
 * setting still gets the house icon.
 */
internal fun getLoanIconRes(product: TinkProduct): Int = when {
    product.category == ProductCategory.LOAN -> {
        val isHouse = product.settings == ProductSubCategory.MORTGAGE

        when {
            isHouse -> LoanIcons.drawable.loan_icon_house
            else -> {
                // A missing productDetails gives a null subtype, which falls to the other icon.
                val ownerCode = product.productDetails?.productSubType
                when (ownerCode) {
                    ProductSubType.CarLoan -> LoanIcons.drawable.loan_icon_car
                    ProductSubType.StudentLoan -> LoanIcons.drawable.loan_icon_study
                    ProductSubType.CreditCard -> LoanIcons.drawable.loan_icon_limit
                    else -> LoanIcons.drawable.loan_icon_other
                }
            }
        }
    }
    else -> 0
}

/**
 * Reads consent once, then PartnerStatusMapper decides whether credentials are fetched at all.
 */
internal fun TinkRepository.loadPartnerStatus(): Single<AuthorisationResult> {
    val formatter = getConsentObservable()
    val daysPast = PartnerStatusMapper(this)
    return formatter.flatMap(daysPast)
}

internal fun formatTimeAgo(
    statusUpdated: ZonedDateTime,
    now: ZonedDateTime,
    stringProvider: StringProvider
): String {
    // An update at or after now is worded through the seconds plural with 0 rather than a negative
    // amount.
    return if (statusUpdated >= now) {
        stringProvider.getQuantityString(
            arrayOf<Any>(0),
            UiToolkitResources.plurals.PFM_Household_N_SecondsAgo,
            1
        )
    } else {
        // Units run largest first; MILLIS reuses the seconds plural, so the last candidate is
        // still worded in seconds.
        val chronoUnits = sequenceOf(
            Pair(ChronoUnit.YEARS, UiToolkitResources.plurals.PFM_Household_N_YearsAgo),
            Pair(ChronoUnit.MONTHS, UiToolkitResources.plurals.PFM_Household_N_MonthsAgo),
            Pair(ChronoUnit.WEEKS, UiToolkitResources.plurals.PFM_Household_N_WeeksAgo),
            Pair(ChronoUnit.DAYS, UiToolkitResources.plurals.PFM_Household_N_DaysAgo),
            Pair(ChronoUnit.HOURS, UiToolkitResources.plurals.PFM_Household_N_HoursAgo),
            Pair(ChronoUnit.MINUTES, UiToolkitResources.plurals.PFM_Household_N_MinutesAgo),
            Pair(ChronoUnit.SECONDS, UiToolkitResources.plurals.PFM_Household_N_SecondsAgo),
            Pair(ChronoUnit.MILLIS, UiToolkitResources.plurals.PFM_Household_N_SecondsAgo)
        )
        // The sequence is lazy, so units are tried in order and work stops at the first one the
        // formatter maps to non-null; first() throws NoSuchElementException if none does.
        chronoUnits.mapNotNull(
            RelativeTimeFormatter(statusUpdated, now, stringProvider)
        ).first()
    }
}

internal fun fetchFilteredProviders(
    tinkService: TinkRepository,
    providerFilter: (ProviderDetails) -> Boolean,
    returnValue: Boolean
): Observable<List<Any?>> {
    val enrollmentObservable =
        tinkService.filterProviders { providerFilter(it) }
    val batchesObservable = enrollmentObservable.toSortedList(ProviderComparator())
    // Credentials are keyed by provider name; a later credential with the same name replaces an
    // earlier one.
    val credentialsMap = tinkService.userSession.toMap { it.providerName }
    // zip waits for the sorted providers and the credential map, ProviderGrouper builds a map of
    // lists, and each value list is emitted on its own.
    return Single.zip(batchesObservable, credentialsMap, ProviderGrouper(returnValue)::apply)
        .flattenAsObservable(MapValuesExtractor)
}

/**
 * A null credential gives false through the safe calls, and any provider that is not open banking
 * gives false whatever the credential.
 */
internal fun isOpenBankingConnected(provider: ProviderDetails, credential: Credential?): Boolean =
    provider.accessType == ProviderType.OPEN_BANKING &&
            (credential?.isActive == true || credential?.isUpdating == true)

internal fun canWriteCategorisations(
    features: FeatureFlags,
    userPermissions: UserAuthorisationPermissions
): Boolean {
    // With the token-permissions flag off, writing is always allowed; with it on, the write
    // permission decides.
    return !features.isEnabled(FeatureFlag.TINK_TOKEN_PERMISSIONS) ||
            userPermissions.hasPermission(
                UserAuthorisationPermissions.PermissionType.PFM_CATEGORISATIONS_WRITE
            )
}

internal fun observeCategorisationAccess(
    features: FeatureFlags,
    userPermissions: UserAuthorisationPermissions,
    tinkService: TinkRepository
): Single<Boolean> {
    val canWrite = canWriteCategorisations(features, userPermissions)
    return if (canWrite) {
        // true when at least one credential is left after the exclusion filter
        tinkService.userSession
            .filter(ProviderExclusionFilter)
            .isEmpty()
            .map(BooleanNegator)
    } else {
        // Without write access the result is false and the user session is never subscribed.
        Single.just(false)
    }
}

/**
 * Both enabled checks need write access and differ only in the variant test.
 */
internal fun isTinkPrimaryEnabled(
    features: FeatureFlags,
    userPermissions: UserAuthorisationPermissions,
    variant: AppVariant
): Boolean =
    canWriteCategorisations(features, userPermissions) && variant.isInternalOrAlpha()

internal fun isTinkSecondaryEnabled(
    features: FeatureFlags,
    userPermissions: UserAuthorisationPermissions,
    variant: AppVariant
): Boolean =
    canWriteCategorisations(features, userPermissions) && variant.isNotStagingVariant()
