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
import app.network.ApiClientProvider
import app.cache.task.ClientProvider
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
import nb.common.networking.rest.AuthenticatingRetrofit
import permissions.UserAuthorisationPermissions

/**
 * Dependency definitions; [id] selects which definition this instance produces.
 */
class CoreDependencyDefinitions : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke. Any value outside 0 to 9 falls through to the else branch and
     * produces a SettingsInteractor.
     */
    val id: Int

    /**
     * marker is not stored and has no effect. Only id decides what invoke returns.
     */
    constructor(marker: Byte, id: Int) {
        this.id = id
    }

    // Always produces definition 5, whatever is passed.
    constructor(unused: Int) {
        this.id = 5
    }

    /**
     * Each branch casts p1 and p2 to the types it expects. A mismatched argument throws
     * ClassCastException. Branches that cast p2 without using it still fail on the wrong type.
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
                val from = y9.b_2.d
                val builder = y9.e_2()
                val fromConfiguration = from.a
                // The a and b fields are crossed on the way in and crossed back when the
                // configuration is built. Change both places together or the two values end up
                // swapped.
                builder.a = fromConfiguration.b
                builder.b = fromConfiguration.a
                val initialIndent = fromConfiguration.c
                builder.c = initialIndent
                builder.d = fromConfiguration.d
                builder.e = fromConfiguration.g
                builder.f = fromConfiguration.e
                builder.g = fromConfiguration.f
                builder.h = from.b
                builderAction.invoke(builder)
                // The indent tested here was read from the base configuration before builderAction
                // ran. Anything builderAction sets in builder.c does not affect this check. It
                // throws unless that indent is exactly four spaces.
                if (initialIndent != "    ") {
                    throw IllegalArgumentException("Indent should not be specified when default printing mode is used")
                }
                val configuration = y9.g_2(builder.b, builder.a, builder.c, builder.d, builder.f, builder.g, builder.e)
                val module = builder.h
                val json = y9.o_2(configuration, module)
                // When module is A9.d_2.a, module.L is never called. Otherwise it receives a
                // z9.t_2 built from the final configuration, after json has already been
                // constructed.
                if (module != A9.d_2.a) {
                    module.L(z9.t_2(configuration))
                }
                json
            }
            3 -> {
                val first = p1 as RankedItem
                val second = p2 as RankedItem
                // Descending order
                -first.rank.compareTo(second.rank)
            }
            4 -> {
                val scope = Ar.b_2(p1 as org.koin.core.scope.Scope)
                p2 as org.koin.core.parameter.ParametersHolder
                RetrofitProviders.buildImageLoader(scope.b(ApiClientProvider::class, null, null) as ClientProvider)
            }
            // Reached by every instance made through the single-Int constructor. It returns Unit
            // after rendering, so nothing is registered as an instance.
            5 -> {
                val composer = p1 as Q0.i_2
                p2 as Int
                val content: @Composable () -> Unit = { SearchIcon() }
                @Suppress("UNCHECKED_CAST")
                ((content as Any) as (Q0.i_2, Int) -> Unit).invoke(composer, ComposeUtils.updateChangedFlags(1))
                Unit
            }
            6 -> {
                p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                // GooglePayApi comes from TransitionCallbacks.resolveInstance, not from the scope.
                // Scope overrides do not apply to it.
                val googlePayApi = TransitionCallbacks.resolveInstance(GooglePayApi::class.java, "create(...)", true) as GooglePayApi
                GooglePayRepository(googlePayApi)
            }
            7 -> {
                val scope = Ar.b_2(p1 as org.koin.core.scope.Scope)
                p2 as org.koin.core.parameter.ParametersHolder
                // The qualifier decides which Lr.C_2 the scope returns, so TinkApi is built from
                // the authenticated one.
                val retrofitQualifier = AuthenticatingRetrofit.createDefault()
                val tinkApi = (scope.b(Lr.C_2::class, retrofitQualifier, null) as Lr.C_2).b(TinkApi::class.java) as TinkApi
                val featureFlags = scope.b(FeatureFlags::class, null, null) as FeatureFlags
                val appVariant = scope.b(AppVariant::class, null, null) as AppVariant
                val transactionRepository = scope.b(CachingTransactionRepository::class, null, null) as CachingTransactionRepository
                TinkRepository2(tinkApi, featureFlags, appVariant, transactionRepository)
            }
            8 -> {
                // Returns the package name String, not a service object.
                val scope = Ar.b_2(p1 as org.koin.core.scope.Scope)
                p2 as org.koin.core.parameter.ParametersHolder
                (scope.b(Context::class, null, null) as Context).packageName
            }
            9 -> {
                val scope = Ar.b_2(p1 as org.koin.core.scope.Scope)
                p2 as org.koin.core.parameter.ParametersHolder
                val rxBus = scope.b(RxBus::class, null, null) as RxBus
                WearablesCache(rxBus)
            }
            else -> {
                val scope = Ar.b_2(p1 as org.koin.core.scope.Scope)
                p2 as org.koin.core.parameter.ParametersHolder
                val appVariant = scope.b(AppVariant::class, null, null) as AppVariant
                val settingsRepository = scope.b(SettingsRepository::class, null, null) as SettingsRepository
                SettingsInteractor(appVariant, settingsRepository)
            }
        }
    }
}
