/*
 * Declares one Koin module that tells the container how to build six types, filling each
 * constructor with get() lookups of other registered definitions. The three factory definitions
 * build a fresh instance on each injection. The three single definitions create one instance on
 * first request and share it afterward. Every get() must resolve when a definition is first
 * requested, or resolution fails.
 */
package app.injection2

import app.assistant.AssistantSuggestionsProvider
import app.assistant.PaymentTabsProvider
import app.assistant.ProductSummaryRepository
import app.assistant.SearchApi
import app.assistant.SearchResultsRepository
import app.common.features.FeatureFlags
import app.dispatch4.InsetsErrorHandler
import app.navigation7.NavigationPermissionChecker
import app.product.ProductService
import app.searchsuggest.HomeStore
import app.searchsuggest.SearchSuggestionProvider
import app.altetec.AnalyticsTracker
import nb.common.config.AppVariant
import org.koin.dsl.module
import permissions.UserAuthorisationPermissions
import permissions.UserPermissionChecks
import services2.StateSource

object DiModules {
    val modules = module {
        factory {
            SearchSuggestionProvider(get<AnalyticsTracker>())
        }
        factory {
            ProductSummaryRepository(get<AppVariant>(), get<ProductService>(), get<UserAuthorisationPermissions>(), get<FeatureFlags>())
        }
        single {
            SearchResultsRepository(get<SearchApi>(), get<FeatureFlags>())
        }
        factory {
            HomeStore()
        }
        single {
            // UserPermissionChecks is constructed here around the resolved permissions instead of
            // being looked up in the container.
            AssistantSuggestionsProvider(get<StateSource>(), UserPermissionChecks(get<UserAuthorisationPermissions>()))
        }
        single {
            PaymentTabsProvider(get<NavigationPermissionChecker>(), get<AppVariant>(), get<FeatureFlags>())
        }
    }
}
