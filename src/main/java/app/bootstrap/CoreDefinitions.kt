/*
 * Builds one Koin definition per instance. The factory receives the resolving Scope as its first
 * argument, and caseId picks which object to construct from dependencies fetched out of that
 * scope. The second argument is never read. Every lookup goes through scope.get, so a missing
 * definition makes that call throw instead of yielding null.
 */
package app.bootstrap

import org.koin.core.scope.Scope
import app.analytics2.UriSanitizer
import android.content.Context
import org.koin.android.ext.koin.androidApplication
import app.common.bus.RxBus
import app.cache.task.CacheProvider
import app.cache.task.HttpClientRegistry
import app.cache.task.RequestCacheLookup
import app.crypto.ServiceLocator
import carddisplay.CardDisplayService
import card.dispute.api.WelleZaApi
import card.dispute.api.WelleZaRepositoryImpl
import chat.ChatApi
import chat.ChatOptionsCache
import app.common.features.FeatureFlags
import app.common.features.MicroWebAppsUrlFactory
import app.data.finance.FinanceRepository
import einvoice.EInvoiceViewModel
import legal.LegalMenuProvider
import app.legal.menu.MenuItemBuilder
import nb.common.config.AppVariant
import nb.common.networking.rest.AuthenticatingRetrofit
import nb.features.onlinemeeting.OnlineMeetingSession
import permissions.UserAuthorisationPermissions
import retrofit2.Retrofit
import savings.unsupported.UnsupportedSavingsFeature

class CoreDefinitions(val caseId: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? {
        // The cast throws a ClassCastException before any case runs if the first argument is not a
        // Scope.
        val scope = first as Scope
        when (caseId) {
            0 -> {
                // Nothing is constructed here: the UriSanitizer reference is returned as is, so
                // every call yields the same value.
                return UriSanitizer
            }
            1 -> {
                return ChatOptionsCache(
                    scope.get(ChatApi::class, null, null) as ChatApi,
                    scope.get(FeatureFlags::class, null, null) as FeatureFlags,
                    scope.get(RxBus::class, null, null) as RxBus,
                    scope.get(AppVariant::class, null, null) as AppVariant
                )
            }
            2 -> {
                // The cache is looked up under the RequestCacheLookup type but used as a
                // CacheProvider. ServiceDefinitions case 2 builds the same registry type from
                // ResponseCacheLookup instead.
                return HttpClientRegistry(
                    scope.get(RxBus::class, null, null) as RxBus,
                    scope.get(RequestCacheLookup::class, null, null) as CacheProvider
                )
            }
            3 -> {
                return CardDisplayService(
                    scope.get(AppVariant::class, null, null) as AppVariant,
                    scope.get(FeatureFlags::class, null, null) as FeatureFlags,
                    scope.get(ServiceLocator::class, null, null) as ServiceLocator,
                    scope.get(MicroWebAppsUrlFactory::class, null, null) as MicroWebAppsUrlFactory
                )
            }
            4 -> {
                return EInvoiceViewModel(scope.get(FinanceRepository::class, null, null) as FinanceRepository)
            }
            5 -> {
                return OnlineMeetingSession(scope.get(Context::class, null, null) as Context)
            }
            6 -> {
                return UnsupportedSavingsFeature()
            }
            7 -> {
                // AppVariant is resolved twice, once for the provider and once for the
                // MenuItemBuilder. The builder is created here on every call rather than taken
                // from the scope, and androidApplication() supplies the Application registered
                // with Koin.
                return LegalMenuProvider(scope.get(AppVariant::class, null, null) as AppVariant, MenuItemBuilder(scope.get(AppVariant::class, null, null) as AppVariant, scope.get(FeatureFlags::class, null, null) as FeatureFlags, scope.androidApplication(), scope.get(UserAuthorisationPermissions::class, null, null) as UserAuthorisationPermissions))
            }
            else -> {
                // Every caseId outside 0 to 7, negative values included, lands here. The Retrofit
                // bound under the authenticating qualifier creates the WelleZaApi proxy that backs
                // the repository.
                val qualifier = AuthenticatingRetrofit.qualifier()
                val api: WelleZaApi = (scope.get(Retrofit::class, qualifier, null) as Retrofit).create(WelleZaApi::class.java)
                return WelleZaRepositoryImpl(api)
            }
        }
    }
}
