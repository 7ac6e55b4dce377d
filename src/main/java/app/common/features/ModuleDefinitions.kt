/*
 * Builds objects by index for Koin definitions: a single Function2 class whose invoke switches on
 * an index fixed at construction. Most branches treat the first argument as a Koin Scope and
 * resolve each constructor dependency from it with get, which throws when a definition is not
 * registered. Branches 1 and 3 instead draw a composable with the Composer passed as the first
 * argument, and branch 6 merges a coroutine context with an element. Only branch 11 reads the
 * second argument, as positional parameters.
 */
package app.common.features

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.Composer
import com.google.gson.Gson
import app.common.bus.RxBus
import app.consent9.DataUsageConsentCheck
import app.consent7.FeatureDataSource
import model.serial.JsonDecoder
import app.insurance.ui.ErrorScreenRestart
import app.flow2.ActionFactory
import app.flow2.ArgFactory
import app.flow2.LoaderFactory
import app.flow2.ObservableFactory
import app.flow2.PageFactory
import app.flow2.ScreenFactory
import app.flow2.StepFactory
import header.ClassificationHeader
import app.flow4.InsuranceCache
import contracts.Dependency
import implementations.DependencyImpl
import app.tink.investment.TinkInvestmentViewModel
import kotlin.coroutines.CoroutineContext
import logging.NonFatalLogger
import nb.common.config.AppVariant
import nb.common.config.FeatureAvailabilityChecker
import nb.common.networking.rest.AuthenticatingRetrofit
import nb.common.networking.rest.RetrofitFactory
import app.cache.task.NetworkClientListener
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.java.KoinJavaComponent
import permissions.UserAuthorisationPermissions
import app.insights3.ProductMapper
import app.remoteconfig.ItemStore
import app.consent3.ResultProvider
import retrofit2.Retrofit
import app.altetec.AnalyticsTracker
import app.assistant.SearchDataSource
import app.searchsuggest.SearchEntranceSuggestions
import app.searchsuggest.SearchResultProcessor
import app.search.SearchViewModel
import services.AnalyticsSource
import app.tink.TinkRepository
import app.solrabex.SolraBexApi
import app.solrabex.SolraBexRepository
import recompose.ChangedFlags

/**
 * index selects the branch in invoke, so a given instance always builds the same kind of object.
 */
class ModuleDefinitions(
    val index: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * The first argument is discarded, and index is forwarded to the primary constructor.
     */
    constructor(ignored: Int, index: Int) : this(index)

    /**
     * Both arguments are untyped, so every branch casts them; passing the wrong kind for an index
     * throws ClassCastException.
     */
    override fun invoke(first: Any?, second: Any?): Any? = when (index) {
        0 -> {
            val scope = first as Scope
            // The availability checker depends only on the resolved AppVariant.
            FeatureAvailabilityChecker(scope.get<AppVariant>(AppVariant::class, null, null))
        }

        1 -> {
            // The second argument is ignored, and the branch yields Unit instead of a built
            // object.
            ClassificationHeader.Content(ChangedFlags.update(7), first as Composer)
            Unit
        }

        2 -> {
            val scope = first as Scope
            // The branch returns the Retrofit made by createRetrofit(false), not the factory,
            // which is not kept afterwards.
            RetrofitFactory(
                scope.get<NetworkClientListener>(NetworkClientListener::class, null, null),
                scope.get<BaseUrlProvider>(BaseUrlProvider::class, null, null),
                scope.get<Gson>(Gson::class, null, null),
                scope.get<JsonDecoder>(JsonDecoder::class, null, null),
                scope.get<NonFatalLogger>(NonFatalLogger::class, null, null),
            ).createRetrofit(false)
        }

        3 -> {
            ErrorScreenRestart.Content(ChangedFlags.update(1), first as Composer)
            Unit
        }

        4 -> {
            val scope = first as Scope
            // PageFactory and ObservableFactory use getOrNull, so the view model is still built
            // with null for them when they are not registered; every other dependency is required.
            SearchViewModel(
                scope.get<SearchDataSource>(SearchDataSource::class, null, null),
                scope.get<SearchEntranceSuggestions>(SearchEntranceSuggestions::class, null, null),
                scope.get<SearchResultProcessor>(SearchResultProcessor::class, null, null),
                scope.get<AnalyticsTracker>(AnalyticsTracker::class, null, null),
                scope.getOrNull<PageFactory>(PageFactory::class, null),
                scope.get<LoaderFactory>(LoaderFactory::class, null, null),
                scope.get<ScreenFactory>(ScreenFactory::class, null, null),
                scope.get<StepFactory>(StepFactory::class, null, null),
                scope.get<ArgFactory>(ArgFactory::class, null, null),
                scope.get<ActionFactory>(ActionFactory::class, null, null),
                scope.getOrNull<ObservableFactory>(ObservableFactory::class, null),
            )
        }

        5 -> {
            val scope = first as Scope
            // apiService holds the Gson instance; the values are resolved in one order and passed
            // to AnalyticsSource in another, and only the constructor order matters.
            val apiService = scope.get<Gson>(Gson::class, null, null)
            val context = scope.get<Context>(Context::class, null, null)
            val itemStore = scope.get<ItemStore>(ItemStore::class, null, null)
            val nonFatalLogger = scope.get<NonFatalLogger>(NonFatalLogger::class, null, null)
            val appVariant = scope.get<AppVariant>(AppVariant::class, null, null)
            AnalyticsSource(nonFatalLogger, context, itemStore, apiService, appVariant)
        }

        // Folds a single element into the accumulated coroutine context
        6 -> (first as CoroutineContext).plus(second as CoroutineContext.Element)

        8 -> {
            val scope = first as Scope
            // The Retrofit is looked up from the global Koin instance rather than from scope,
            // under the qualifier AuthenticatingRetrofit.qualifier(false), and a new SolraBexApi
            // is created from it on each invocation.
            val solraBexApi = KoinJavaComponent
                .get<Retrofit>(Retrofit::class.java, AuthenticatingRetrofit.qualifier(false))
                .create(SolraBexApi::class.java)
            SolraBexRepository(
                solraBexApi,
                scope.get<AppVariant>(AppVariant::class, null, null),
            )
        }

        9 -> {
            val scope = first as Scope
            // All seven dependencies use get, so any missing registration stops the consent check
            // from being built.
            DataUsageConsentCheck(
                scope.get<FeatureDataSource>(FeatureDataSource::class, null, null),
                scope.get<RxBus>(RxBus::class, null, null),
                scope.get<AppVariant>(AppVariant::class, null, null),
                scope.get<ItemStore>(ItemStore::class, null, null),
                scope.get<UserAuthorisationPermissions>(UserAuthorisationPermissions::class, null, null),
                scope.get<ResultProvider>(ResultProvider::class, null, null),
                scope.get<SharedPreferences>(SharedPreferences::class, null, null),
            )
        }

        // Registers the cache on the bus and starts it without a cached value
        10 -> {
            val scope = first as Scope
            val rxBus = scope.get<RxBus>(RxBus::class, null, null)
            // A new cache is created on each invocation of this branch.
            val insuranceCache = InsuranceCache()
            rxBus.register(insuranceCache)
            insuranceCache.overviewRequest = null
            // The instance registered on the bus is the one returned, so bus events and callers
            // reach the same object.
            insuranceCache
        }

        11 -> {
            val scope = first as Scope
            // The parameters are positional: the caller must pass the product id first and the
            // credentials id second, both as String.
            val params = second as ParametersHolder
            val productId = params.get<String>(0)
            val credentialsId = params.get<String>(1)
            TinkInvestmentViewModel(
                productId,
                credentialsId,
                scope.get<TinkRepository>(TinkRepository::class, null, null),
            )
        }

        else -> {
            val scope = first as Scope
            // Any index not matched above resolves DependencyImpl and returns it typed as
            // Dependency.
            val dependency: Dependency = scope.get(DependencyImpl::class, null, null)
            dependency
        }
    }
}
