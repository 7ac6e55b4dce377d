package app.injection2

import org.koin.core.scope.Scope
import app.altetec.AnalyticsTracker
import app.assistant.AssistantSuggestionsProvider
import app.assistant.PaymentTabsProvider
import app.assistant.ProductSummaryRepository
import app.assistant.SearchApi
import app.assistant.SearchDataSource
import app.assistant.SearchResultsRepository
import app.common.features.FeatureFlags
import app.navigation7.NavigationPermissionChecker
import app.product.ProductService
import app.searchsuggest.HomeStore
import app.searchsuggest.SearchResultProcessor
import app.searchsuggest.SearchSuggestionProvider
import nb.common.config.AppVariant
import org.koin.core.parameter.ParametersHolder
import permissions.UserAuthorisationPermissions
import permissions.UserPermissionChecks
import services2.StateSource

/**
 * The definition functions of the search module that app.error.logging.DispatchingLambda (kind 5)
 * registers: each builds its type from the scope, the way [DiModules] declares the same types.
 * The parameters are not used.
 */
object Factories {

    /** The product summary behind the search's consent outcome, new on every resolve. */
    class ConfigFactory : Function2<Scope, ParametersHolder, ProductSummaryRepository> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): ProductSummaryRepository =
            ProductSummaryRepository(
                scope.get<AppVariant>(AppVariant::class, null, null),
                scope.get<ProductService>(ProductService::class, null, null),
                scope.get<UserAuthorisationPermissions>(UserAuthorisationPermissions::class, null, null),
                scope.get<FeatureFlags>(FeatureFlags::class, null, null)
            )
    }

    /** The payment tabs the search offers. */
    class SingleFactory : Function2<Scope, ParametersHolder, PaymentTabsProvider> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentTabsProvider =
            PaymentTabsProvider(
                scope.get<NavigationPermissionChecker>(NavigationPermissionChecker::class, null, null),
                scope.get<AppVariant>(AppVariant::class, null, null),
                scope.get<FeatureFlags>(FeatureFlags::class, null, null)
            )
    }

    /** The search's data source: the results repository over the search API. */
    class DefaultHolderFactory : Function2<Scope, ParametersHolder, SearchDataSource> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): SearchDataSource =
            SearchResultsRepository(
                scope.get<SearchApi>(SearchApi::class, null, null),
                scope.get<FeatureFlags>(FeatureFlags::class, null, null)
            )
    }

    /** The assistant's suggestions, checked against the user's permissions. */
    class ProviderFactory : Function2<Scope, ParametersHolder, AssistantSuggestionsProvider> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): AssistantSuggestionsProvider =
            AssistantSuggestionsProvider(
                scope.get<StateSource>(StateSource::class, null, null),
                UserPermissionChecks(scope.get<UserAuthorisationPermissions>(UserAuthorisationPermissions::class, null, null))
            )
    }

    /** Processes the results the data source returns. */
    class DataSourceFactory : Function2<Scope, ParametersHolder, SearchResultProcessor> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): SearchResultProcessor =
            SearchResultProcessor(scope.get<SearchDataSource>(SearchDataSource::class, null, null))
    }

    /** The suggestions tracked through analytics. */
    class SuggestionProviderFactory : Function2<Scope, ParametersHolder, SearchSuggestionProvider> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): SearchSuggestionProvider =
            SearchSuggestionProvider(scope.get<AnalyticsTracker>(AnalyticsTracker::class, null, null))
    }

    /** A new home store on every resolve, so none share state. */
    class HandlerFactory : Function2<Scope, ParametersHolder, HomeStore> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): HomeStore = HomeStore()
    }
}
