/*
 * Holds one Koin-style factory per id in a single two-argument function class, and the id fixed at
 * construction picks the branch that invoke runs. Most branches cast p1 to a Koin Scope, fetch
 * their dependencies from it and build one object. Other branches do different work: branch 2
 * builds a Json instance, branch 3 compares two RankedItem values, and branch 5 draws a composable
 * with the Composer passed as p1. The branches share no state.
 */
package app.di2

import android.content.Context
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.common.text.TransitionCallbacks
import app.di4.RetrofitProviders
import app.dispatch4.InsightsErrorHandler
import app.insights.InsightsService
import app.loans3.LoansService
import app.loans3.LoanCategoryProvider
import app.cache.task.ClientProvider
import app.cache.task.RequestClientListener
import app.ranking.RankedItem
import app.remote.GooglePayApi
import app.remote.GooglePayRepository
import app.serialization.JsonBuilderAction
import app.insights3.SettingsRepository
import app.settings.ui.SettingsInteractor
import app.tink.CachingTransactionRepository
import app.tink.TinkApi
import app.tink.TinkRepository2
import app.ui.button.SearchIcon
import androidx.compose.runtime.Composable
import compose.util.ComposeUtils
import app.wearables.WearablesCache
import bank.transactions.TransactionCache
import nb.common.config.AppVariant
import kotlinx.serialization.json.Json
import nb.common.networking.rest.AuthenticatingRetrofit
import permissions.UserAuthorisationPermissions
import retrofit2.Retrofit
import androidx.compose.runtime.Composer

/**
 * Dependency definitions; [id] selects which definition this instance produces.
 */
class CoreDependencyDefinitions : Function2<Any?, Any?, Any?> {
    /**
     * Fixed for the object's lifetime. Ids 0 to 9 match a branch, and any other value, negative
     * ones included, falls through to the SettingsInteractor branch.
     */
    val id: Int

    /**
     * Only id is kept; marker is never read, and it only gives this constructor a different
     * signature from the single-Int one.
     */
    constructor(marker: Byte, id: Int) {
        this.id = id
    }

    // Always produces definition 5, whatever is passed.
    constructor(unused: Int) {
        this.id = 5
    }

    /**
     * Each branch casts p1 and p2 to the types it expects, so a caller that passes other types
     * gets a ClassCastException. The ParametersHolder cast is a type check only, since no branch
     * reads any parameters from it.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (id) {
            0 -> {
                val scope = Ar.b_2(p1 as org.koin.core.scope.Scope)
                p2 as org.koin.core.parameter.ParametersHolder
                val loansService = scope.b(LoansService::class, null, null) as LoansService
                val transactionCache = scope.b(TransactionCache::class, null, null) as TransactionCache
                val permissions = scope.b(UserAuthorisationPermissions::class, null, null) as UserAuthorisationPermissions
                val appVariant = scope.b(AppVariant::class, null, null) as AppVariant
                val rxBus = scope.b(RxBus::class, null, null) as RxBus
                LoanCategoryProvider(loansService, transactionCache, permissions, appVariant, rxBus)
            }
            1 -> {
                val scope = Ar.b_2(p1 as org.koin.core.scope.Scope)
                p2 as org.koin.core.parameter.ParametersHolder
                val insightsService = scope.b(InsightsService::class, null, null) as InsightsService
                InsightsErrorHandler(insightsService)
            }
            2 -> {
                p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                val builderAction = JsonBuilderAction(0)
                // kotlinx.serialization's Json(from, builderAction), which R8 had inlined here
                // through the library's internal classes (y9 JsonBuilder / JsonConfiguration /
                // JsonImpl, A9 EmptySerializersModule, z9 module validator): the configuration of
                // Json.Default is copied into a builder, builderAction runs on it, the builder
                // requires the default four-space indent unless pretty printing is on, and the
                // Json is built from the final configuration and serializers module.
                Json(Json.Default) { builderAction(this) }
            }
            // Comparator for sorting by rank, highest first: for ranks 5 and 3, compareTo gives a
            // positive value, the negation makes it negative, and so the item with rank 5 sorts
            // ahead of the item with rank 3.
            3 -> {
                val first = p1 as RankedItem
                val second = p2 as RankedItem
                // Descending order
                -first.rank.compareTo(second.rank)
            }
            // Uses the RequestClientListener provider, unlike AppDependencyDefinitions id 4, which
            // takes the ResponseClientListener provider for its image loader.
            4 -> {
                val scope = Ar.b_2(p1 as org.koin.core.scope.Scope)
                p2 as org.koin.core.parameter.ParametersHolder
                // The authenticating clients (those of AuthenticatingRetrofit), so images load with the
                // user's session.
                RetrofitProviders.buildImageLoader(scope.b(RequestClientListener::class, null, null) as ClientProvider)
            }
            5 -> {
                // The changed flags that arrive in p2 are cast but not used, and a fixed value
                // goes to updateChangedFlags instead. The branch returns Unit to match the
                // composable's return type.
                val composer = p1 as Composer
                p2 as Int
                // The composable runs as a Function2 of the composer and its changed flags.
                val content: @Composable () -> Unit = { SearchIcon() }
                (content as (Composer, Int) -> Unit).invoke(composer, ComposeUtils.updateChangedFlags(1))
                Unit
            }
            6 -> {
                p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                // GooglePayApi comes from TransitionCallbacks.resolveInstance rather than from the
                // scope, so a GooglePayApi bound in Koin is not used here.
                val googlePayApi = TransitionCallbacks.resolveInstance(GooglePayApi::class.java, "create(...)", true) as GooglePayApi
                GooglePayRepository(googlePayApi)
            }
            7 -> {
                val scope = Ar.b_2(p1 as org.koin.core.scope.Scope)
                p2 as org.koin.core.parameter.ParametersHolder
                // The qualifier decides which Retrofit the scope returns, so TinkApi is built from
                // the authenticated one.
                val retrofitQualifier = AuthenticatingRetrofit.createDefault()
                // Retrofit.create builds the TinkApi implementation each time this definition
                // resolves.
                val tinkApi = (scope.b(Retrofit::class, retrofitQualifier, null) as Retrofit).create(TinkApi::class.java) as TinkApi
                val featureFlags = scope.b(FeatureFlags::class, null, null) as FeatureFlags
                val appVariant = scope.b(AppVariant::class, null, null) as AppVariant
                val transactionRepository = scope.b(CachingTransactionRepository::class, null, null) as CachingTransactionRepository
                TinkRepository2(tinkApi, featureFlags, appVariant, transactionRepository)
            }
            // Yields a plain String, the package name of the Context held in the scope, as the
            // definition's value.
            8 -> {
                val scope = Ar.b_2(p1 as org.koin.core.scope.Scope)
                p2 as org.koin.core.parameter.ParametersHolder
                (scope.b(Context::class, null, null) as Context).packageName
            }
            9 -> {
                val scope = Ar.b_2(p1 as org.koin.core.scope.Scope)
                p2 as org.koin.core.parameter.ParametersHolder
                val rxBus = scope.b(RxBus::class, null, null) as RxBus
                // The cache gets only the bus. AppDependencyDefinitions id 8 pulls this
                // WearablesCache from the scope to build WearablesRepository.
                WearablesCache(rxBus)
            }
            else -> {
                // Reached for id 10 and for every id that no branch above matches, so an id
                // outside 0 to 9 quietly produces a SettingsInteractor.
                val scope = Ar.b_2(p1 as org.koin.core.scope.Scope)
                p2 as org.koin.core.parameter.ParametersHolder
                val appVariant = scope.b(AppVariant::class, null, null) as AppVariant
                val settingsRepository = scope.b(SettingsRepository::class, null, null) as SettingsRepository
                SettingsInteractor(appVariant, settingsRepository)
            }
        }
    }
}
