/*
 * Builds service objects for Koin, choosing by the id fixed at construction. Id 0 creates a
 * SessionStateHolder and registers it on the RxBus before handing it out. Id 1 returns the
 * DirectDebitService already bound. Id 2 gathers fifteen dependencies into a CardSettingsData. Ids
 * 3 to 7 build simpler objects, and any other id wraps the scope in an AuthenticatedClientFactory.
 * The ParametersHolder is never read.
 */
package app.di

import analytics2.SearchAnalytics
import app.assistant.SearchConfig
import app.assistant.SearchDataSource
import app.browser.BrowserLauncher
import app.common.bus.RxBus
import app.common.text.TransitionCallbacks
import directdebit.DirectDebitService
import app.flow2.ProductSource
import app.insights3.ProductRepository
import app.insurance.service.InsuranceRepository
import app.login2.AppModules
import app.navigation4.NotificationHub
import app.navigation5.CardSettingsData
import app.notifications.BalanceNotificationsApi
import app.notifications.BalanceNotificationsRepositoryImpl
import app.remoteconfig.RemoteConfigWrapper
import app.searchsuggest.SearchEntranceSuggestions
import app.searchsuggest.SearchResultProcessor
import app.searchsuggest.SuggestionsLoader
import app.altetec.AnalyticsTracker
import app.toggles.FeatureToggleSource
import app.toggles.FeatureToggles
import app.ui.util.ContextHolder
import chat.UserIdProvider
import meetings.repository.SessionStateHolder
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.utils.AppPackageName
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
class ServiceDefinitions(private val id: Int) : (Scope, ParametersHolder) -> Any? {

    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        when (id) {
            0 -> {
                val rxBus = scope.get<RxBus>()
                val holder = SessionStateHolder()
                // Registration happens before the holder is returned, so no caller receives a
                // holder that is not yet on the bus.
                rxBus.register(holder)
                return holder
            }
            // Returns the DirectDebitService already bound in the scope instead of creating one.
            1 -> return scope.get<DirectDebitService>()
            2 -> {
                // userId() is called once here, so CardSettingsData keeps the value current when
                // it is created.
                val userId = scope.get<UserIdProvider>().userId()
                val searchDataSource = scope.get<SearchDataSource>()
                val searchConfig = scope.get<SearchConfig>()
                // This lookup and the FeatureToggles one use getOrNull, so they pass null when
                // nothing is bound. Every other get throws if its type is missing.
                val featureToggleSource = scope.getOrNull<FeatureToggleSource>()
                val appVariant = scope.get<AppVariant>()
                val productSource = scope.get<ProductSource>()
                val featureToggles = scope.getOrNull<FeatureToggles>()
                val browserLauncher = scope.get<BrowserLauncher>()
                val notificationHub = scope.get<NotificationHub>()
                val searchProcessor = scope.get<SearchResultProcessor>()
                val searchSuggestions = scope.get<SearchEntranceSuggestions>()
                // The TypeQualifier on AppPackageName picks out this String binding from any other
                // String in the scope.
                val appPackageName = scope.get<String>(TypeQualifier(AppPackageName::class))
                val searchAnalytics = scope.get<SearchAnalytics>()
                val suggestionsLoader = scope.get<SuggestionsLoader>()
                val analyticsTracker = scope.get<AnalyticsTracker>()
                // The arguments are positional. analyticsTracker comes before suggestionsLoader
                // here, the reverse of the lookup order above, so any change must keep the
                // constructor's order.
                return CardSettingsData(
                    userId,
                    searchDataSource,
                    searchConfig,
                    featureToggleSource,
                    appVariant,
                    productSource,
                    featureToggles,
                    browserLauncher,
                    notificationHub,
                    searchProcessor,
                    searchSuggestions,
                    appPackageName,
                    searchAnalytics,
                    analyticsTracker,
                    suggestionsLoader
                )
            }
            3 -> return RemoteConfigWrapper()
            4 -> return ContextHolder(scope.get())
            5 -> return ProductRepository(scope.get(), scope.get())
            6 -> return InsuranceRepository(scope.get())
            7 -> {
                // Like NotificationsApi in DataDefinitions, this API is resolved through
                // TransitionCallbacks, and the cast throws if the result is another type.
                val create = TransitionCallbacks.resolveInstance(BalanceNotificationsApi::class.java, "create(...)", true) as BalanceNotificationsApi
                val appVariant = scope.get<AppVariant>()
                return BalanceNotificationsRepositoryImpl(create, appVariant)
            }
            else -> return AppModules.AuthenticatedClientFactory(scope)
        }
    }

}
