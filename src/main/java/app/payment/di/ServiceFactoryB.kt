/*
 * Builds one Koin definition per instance, choosing the object by kind: widget data store, user
 * accounts repository, disturbance messages use case, login permissions provider, a bus-registered
 * state reset handler, cached accounts repository, and, for any other kind, the savings
 * repository. Dependencies are looked up by class without a qualifier, except the default
 * authenticating Retrofit. The savings branch needs a StateResetHandler definition in the same
 * scope.
 */
package app.payment.di

import org.koin.core.scope.Scope
import apicreation.ApiFactory
import app.account.AccountsApi
import app.account.CacheInvalidator
import app.account.CachedAccountsRepository
import app.accounts2.UserAccountsApi
import app.accounts2.UserAccountsRepository
import app.common.bus.RxBus
import app.common.features.CustomerCommunicationManager
import app.common.features.FeatureFlags
import app.common.features.ServiceType
import app.common.features.ServiceUrlProvider
import app.list.GetDisturbanceMessagesUseCase
import app.login.LoginPermissionsProvider
import app.permissions.AuthorisationService
import app.savings3.SavingsApi
import app.savings3.SavingsRepository
import app.state3.StateResetHandler
import app.widget2.WidgetDataStore
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import nb.common.config.AppVariant
import nb.common.networking.rest.AuthenticatingRetrofit
import retrofit2.Retrofit
// Dependency definitions, the one built is chosen by kind.
class ServiceFactoryB(@JvmField val kind: Int) : Function2<Scope, DefinitionParameters, Any> {

    /**
     * The parameter holder is never read; each lookup's result is cast to the expected type, and a
     * lookup for a class with no definition makes scope.get throw.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return when (kind) {
            // Needs nothing from the scope.
            0 -> WidgetDataStore()
            1 -> {
                val api = scope.get(UserAccountsApi::class, null, null) as UserAccountsApi
                val bus = scope.get(RxBus::class, null, null) as RxBus
                UserAccountsRepository(api, bus)
            }
            2 -> {
                val communicationManager = scope.get(CustomerCommunicationManager::class, null, null) as CustomerCommunicationManager
                val featureFlags = scope.get(FeatureFlags::class, null, null) as FeatureFlags
                GetDisturbanceMessagesUseCase(communicationManager, featureFlags)
            }
            3 -> {
                val featureFlags = scope.get(FeatureFlags::class, null, null) as FeatureFlags
                val authorisationService = scope.get(AuthorisationService::class, null, null) as AuthorisationService
                LoginPermissionsProvider(featureFlags, authorisationService)
            }
            // Registered with the scope's bus, as app.di.factory.DefinitionLambda builds it.
            4 -> StateResetHandler().also { (scope.get(RxBus::class, null, null) as RxBus).register(it) }
            // The accounts API is created on the Retrofit under the default authenticating
            // qualifier, and its base URL is the one ServiceUrlProvider gives for ACCOUNTS.
            5 -> {
                val qualifier = AuthenticatingRetrofit.defaultQualifier()
                val api: AccountsApi = (scope.get(Retrofit::class, qualifier, null) as Retrofit).create(AccountsApi::class.java)
                val url = (scope.get(ServiceUrlProvider::class, null, null) as ServiceUrlProvider)
                        .urlFor(ServiceType.ACCOUNTS)
                // The repository and anything else that resolves CacheInvalidator from this scope
                // use the same lookup.
                val cacheInvalidator = scope.get(CacheInvalidator::class, null, null) as CacheInvalidator
                CachedAccountsRepository(api, url, cacheInvalidator)
            }
            else -> {
                // The savings API comes from ApiFactory rather than from the scope, so the scope's
                // Retrofit definitions do not affect it.
                val api = ApiFactory.create(SavingsApi::class.java, "create(...)", false) as SavingsApi
                // The repository caches through the shared StateResetHandler, as
                // app.providers.ServiceProviderLambda builds it.
                val cache = scope.get(StateResetHandler::class, null, null) as StateResetHandler
                // Every kind other than 0 through 5, negative ones included, ends up here.
                val appVariant = scope.get(AppVariant::class, null, null) as AppVariant
                SavingsRepository(api, cache, appVariant)
            }
        }
    }
}
