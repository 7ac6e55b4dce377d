/*
 * Supplies Koin factory bodies and one composable body, chosen by caseId. Most cases cast the
 * first argument to a Scope and assemble an object from dependencies resolved there. Case 5
 * instead treats it as a Composer and renders a screen. The second argument is never read, and
 * both constructors only decide the value of caseId.
 */
package app.bootstrap

import org.koin.core.scope.Scope
import android.content.SharedPreferences
import app.common.bus.RxBus
import app.cache.task.CacheProvider
import app.cache.task.HttpClientRegistry
import app.cache.task.ResponseCacheLookup
import app.crypto.CardPinApi
import app.crypto.CardPinService
import chat.CacheWrapper
import chat.ChatAvailabilityChecker
import androidx.compose.runtime.Composer
import app.insurance.ui.ConsentNotFoundKt
import app.ui.dialogs.Dependencies
import app.di4.RetrofitProviders
import app.einvoice3.EinvoiceNavigator
import app.consent2.EinvoiceRepository
import app.common.features.FeatureFlags
import app.common.features.MicroWebAppsUrlFactory
import app.obderix.ObderixAvailability
import session.MeetingSession as OnlineMeetingServiceKey
import nb.common.config.AppVariant
import nb.common.config.NbApplicationPreferences
import app.offers.OfferFeed
import app.offers3.OfferViewModel
import permissions.UserAuthorisationPermissions
import app.personalization2.PersonalizationSettingsSource
import app.product.ProductService
import recompose.ComposeUtils
import app.remoteconfig.DefaultConfigStore
import app.remoteconfig.RemoteConfigClient
import app.remoteconfig.RemoteConfigRepository
import usecase.subcategory.GetProductsBySubCategoryUseCase
import app.altetec.OnlineMeetingService
import dalsavia.tracking.TrackingApi

class ServiceDefinitions : Function2<Any?, Any?, Any?> {
    val caseId: Int

    /**
     * The marker byte is neither stored nor read; only caseId affects behaviour.
     */
    constructor(marker: Byte, caseId: Int) {
        this.caseId = caseId
    }

    // The argument is ignored; this constructor always selects case 5.
    constructor(unused: Int) {
        caseId = 5
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        when (caseId) {
            0 -> {
                val scope = first as Scope
                // All four repository dependencies are resolved before the preferences lookup
                // below, so a missing one fails first.
                val repository = RemoteConfigRepository(
                    scope.get(RemoteConfigClient::class, null, null) as RemoteConfigClient,
                    scope.get(AppVariant::class, null, null) as AppVariant,
                    scope.get(RxBus::class, null, null) as RxBus,
                    scope.get(DefaultConfigStore::class, null, null) as DefaultConfigStore
                )
                // Resolves the application preferences; fails when they are missing.
                scope.get(SharedPreferences::class, NbApplicationPreferences.qualifier(), null) as SharedPreferences
                return repository
            }
            1 -> {
                val scope = first as Scope

                return ChatAvailabilityChecker(
                    scope.get(UserAuthorisationPermissions::class, null, null) as UserAuthorisationPermissions,
                    scope.get(CacheWrapper::class, null, null) as CacheWrapper,
                    scope.get(FeatureFlags::class, null, null) as FeatureFlags,
                    scope.get(AppVariant::class, null, null) as AppVariant
                )
            }
            2 -> {
                val scope = first as Scope

                // This builds the same registry type as CoreDefinitions case 2, but the cache
                // comes from the ResponseCacheLookup definition, so the two factories yield
                // registries backed by different lookups.
                return HttpClientRegistry(
                    scope.get(RxBus::class, null, null) as RxBus,
                    scope.get(ResponseCacheLookup::class, null, null) as CacheProvider
                )
            }
            3 -> {
                val scope = first as Scope

                // This asks for the unqualified SharedPreferences definition, unlike case 0, which
                // uses the NbApplicationPreferences qualifier, so the two lookups can resolve to
                // different instances.
                return OfferViewModel(
                    scope.get(Dependencies::class, null, null) as Dependencies,
                    scope.get(SharedPreferences::class, null, null) as SharedPreferences
                )
            }
            4 -> {
                val scope = first as Scope
                // The API proxy comes from a Retrofit obtained through RetrofitProviders with
                // true, not from the scope. The scope only supplies FeatureFlags and AppVariant.
                val api: CardPinApi = RetrofitProviders.createAuthenticatingRetrofit(true).create(CardPinApi::class.java)

                return CardPinService(
                    api,
                    scope.get(FeatureFlags::class, null, null) as FeatureFlags,
                    scope.get(AppVariant::class, null, null) as AppVariant
                )
            }
            5 -> {
                val composer = first as Composer
                // The Composer from the first argument is passed straight to ConsentNotFound
                // together with the flags from updateChangedFlags(1). Unit is returned because a
                // composable body yields no value.
                ConsentNotFoundKt.ConsentNotFound(ComposeUtils.updateChangedFlags(1), composer)

                return Unit
            }
            6 -> {
                // The cast only checks the argument type; the scope is not used further, and the
                // TrackingApi proxy itself is the definition's value.
                first as Scope
                val api: TrackingApi = RetrofitProviders.createAuthenticatingRetrofit(true).create(TrackingApi::class.java)

                return api
            }
            7 -> {
                val scope = first as Scope

                return EinvoiceNavigator(
                    scope.get(AppVariant::class, null, null) as AppVariant,
                    scope.get(MicroWebAppsUrlFactory::class, null, null) as MicroWebAppsUrlFactory,
                    scope.get(FeatureFlags::class, null, null) as FeatureFlags,
                    scope.get(UserAuthorisationPermissions::class, null, null) as UserAuthorisationPermissions
                )
            }
            8 -> {
                val scope = first as Scope

                return GetProductsBySubCategoryUseCase(
                    scope.get(ProductService::class, null, null) as ProductService,
                    scope.get(PersonalizationSettingsSource::class, null, null) as PersonalizationSettingsSource
                )
            }
            9 -> {
                val scope = first as Scope

                // This resolves the definition registered under the MeetingSession key and casts
                // it to OnlineMeetingService. That definition must produce an instance of that
                // type, or this throws a ClassCastException.
                return scope.get(OnlineMeetingServiceKey::class, null, null) as OnlineMeetingService
            }
            10 -> {
                val scope = first as Scope

                return OfferFeed(scope.get(Dependencies::class, null, null) as Dependencies)
            }
            else -> {
                val scope = first as Scope

                // Any caseId not matched above, including 11 and negative values, builds this
                // availability object from the e-invoice repository and the user permissions.
                return ObderixAvailability(
                    scope.get(EinvoiceRepository::class, null, null) as EinvoiceRepository,
                    scope.get(UserAuthorisationPermissions::class, null, null) as UserAuthorisationPermissions
                )
            }
        }
    }
}
