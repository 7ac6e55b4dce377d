/*
 * Builds the instances behind dependency-injection definitions, with the caseIndex given at
 * construction choosing what to create. Each call casts its first argument to the Koin Scope that
 * supplies dependencies and its second to the definition parameters, so other argument types fail
 * with a ClassCastException. Most cases pull every collaborator from the scope with get, which
 * fails when a type has no definition; only case 1 asks the scope with getOrNull. Whether a result
 * is shared or rebuilt per request depends on the kind it is registered under, not on this class.
 */
package di.modules

import org.koin.core.scope.Scope
import agreement2.AgreementViewModel
import androidx.fragment.app.FragmentActivity
import app.accounts2.UserAccountsService
import app.listener.EventListener as AgreementAddOn
import app.agreements2.AgreementApi
import app.agreements2.AgreementRepositoryImpl
import app.agreements2.SyncDataSource
import app.classname.ClassNameCache
import app.common.bus.EventBus
import app.common.bus.RxBus
import app.common.features.ExchangeRateSource
import app.common.features.FeatureFlags
import app.common.features.MicroWebAppsUrlFactory
import app.common.features.ServiceType
import app.common.text.TransitionCallbacks
import app.consent6.ConsentViewModel
import app.consent7.FeatureDataSource
import app.consent3.ResultProvider
import app.consent11.ConsentStatusProvider
import app.directdebit.api.NoOpAvailabilityChecker
import org.koin.core.error.NoParameterFoundException
import permissions.UserAuthorisationPermissions as FeatureToggles
import app.login2.AppModules as HttpClientModule
import agreement.ItemSource as EldeRixService
import auth.session.AuthSession as OpenIdUtils
import app.payment.tokens.DefaultFactoryHolder
import app.permissions.AuthorisationService
import com.google.android.gms.common.api.GoogleApiClient as PlayServicesClient
import app.recommendations.ImageLoader as RecommendationService
import app.remoteconfig.DefaultConfigStore
import app.remoteconfig.RemoteConfigClient
import app.remoteconfig.RemoteConfigRepository2
import app.searchsuggest.SearchItemGrouper
import app.session.SessionManager
import app.solo.migration.OfflineFlagProvider as LegalTermsOnboarding
import app.remoteconfig.ItemStore
import com.google.android.gms.tapandpay.TapAndPay as TapAndPayClient
import auth.DataSource as TokenService
import app.ui.dialogs.Dependencies
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import nb.common.config.AppVariant
import insurance.api.InsuranceApi
import insurance.api.InsuranceDataSourceImpl
import savings.api.SavingsRepository
import savings.overview.SavingsViewModel
import savings.unsupported.DeeplinkNavigator
import velrario.VerifiedCallApi
import velrario.VerifiedCallCheck

class KoinDefinitionFactory(val caseIndex: Int) : Function2<Any, Any, Any?> {
    override fun invoke(p1: Any, p2: Any): Any? {
        val scope = p1 as Scope
        val paramsHolder = p2 as DefinitionParameters
        return when (caseIndex) {
            0 -> {
                // The API instance comes from TransitionCallbacks.resolveInstance and is cast, so
                // a result of another type throws here. The exchange-rate source is narrowed to
                // the agreements service before it reaches the repository.
                val create = TransitionCallbacks.resolveInstance(AgreementApi::class.java, "create(...)", true)
                AgreementRepositoryImpl(
                    create as AgreementApi,
                    (scope.get(ExchangeRateSource::class, null, null) as ExchangeRateSource)
                        .forService(ServiceType.AGREEMENTS_SERVICES),
                    scope.get(RxBus::class, null, null) as RxBus
                )
            }

            1 -> {
                // The variant is the one the scope holds (the definition parameters are not read
                // here).
                val variant = scope.get(
                    AppVariant::class,
                    null,
                    null
                ) as AppVariant
                // Every dependency from here down to legalTermsOnboarding is required, and each
                // lookup fails if its type is missing from the scope.
                val features = scope.get(FeatureFlags::class, null, null) as FeatureFlags
                val userAccountsService = scope.get(UserAccountsService::class, null, null) as UserAccountsService
                val openIdUtils = scope.get(OpenIdUtils::class, null, null) as OpenIdUtils
                val tokenService = scope.get(TokenService::class, null, null) as TokenService
                val sessionManager = scope.get(SessionManager::class, null, null) as SessionManager
                val rxBus = scope.get(RxBus::class, null, null) as RxBus
                val authorisationService = scope.get(AuthorisationService::class, null, null) as AuthorisationService
                val agreementServicesService = scope.get(SyncDataSource::class, null, null) as SyncDataSource
                val recommendationService = scope.get(RecommendationService::class, null, null) as RecommendationService
                val eldeRixService =
                    scope.get(EldeRixService::class, null, null) as EldeRixService
                val legalTermsOnboarding = scope.get(LegalTermsOnboarding::class, null, null) as LegalTermsOnboarding
                // A missing add-on definition gives null rather than an error, so the view model
                // is handed a nullable add-on.
                val addOn = scope.getOrNull(AgreementAddOn::class, null) as AgreementAddOn?
                AgreementViewModel(
                    variant,
                    features,
                    userAccountsService,
                    openIdUtils,
                    tokenService,
                    sessionManager,
                    rxBus,
                    authorisationService,
                    agreementServicesService,
                    recommendationService,
                    eldeRixService,
                    legalTermsOnboarding,
                    addOn
                )
            }

            2 -> {
                // The id must be passed as a String definition parameter. When it is missing,
                // getOrNull returns null and the non-null cast throws.
                val id = paramsHolder.getOrNull<String>(String::class) as String
                ConsentViewModel(
                    scope.get(ResultProvider::class, null, null) as ResultProvider,
                    scope.get(FeatureDataSource::class, null, null) as FeatureDataSource,
                    scope.get(RxBus::class, null, null) as EventBus,
                    id
                )
            }

            3 -> {
                // Returns the SearchItemGrouper object itself, so every request receives the same
                // instance whatever kind it is registered under.
                SearchItemGrouper
            }

            4 -> {
                // Builds the remote-config repository from four scope dependencies: the client,
                // variant, bus and default store must all be resolvable in this scope.
                RemoteConfigRepository2(
                    scope.get(RemoteConfigClient::class, null, null) as RemoteConfigClient,
                    scope.get(AppVariant::class, null, null) as AppVariant,
                    scope.get(RxBus::class, null, null) as RxBus,
                    scope.get(DefaultConfigStore::class, null, null) as DefaultConfigStore
                )
            }

            5 -> {
                val create = TransitionCallbacks.resolveInstance(
                    VerifiedCallApi::class.java,
                    "create(...)",
                    true
                )
                // This follows the same resolveInstance pattern as case 0, and the cast throws if
                // the returned object is not a VerifiedCallApi.
                VerifiedCallCheck(create as VerifiedCallApi)
            }

            6 -> {
                // A missing FragmentActivity parameter raises NoParameterFoundException naming the
                // expected class, rather than failing later at the cast.
                val value = paramsHolder.getOrNull<FragmentActivity>(FragmentActivity::class)
                    ?: throw NoParameterFoundException(
                        "No value found for type '${
                            ClassNameCache.getJavaClassName(FragmentActivity::class)
                        }'"
                    )
                val activity = value as FragmentActivity
                // The Play services client is built for this activity with the Tap and Pay API,
                // and connection failures are reported to the shared DefaultFactoryHolder
                // instance.
                val builder = PlayServicesClient.Builder(activity)
                builder.addApi(TapAndPayClient.API)
                val callback = DefaultFactoryHolder.INSTANCE
                builder.addOnConnectionFailedListener(callback)
                builder.build()
            }

            7 -> {
                // Creates a fresh checker on each call and takes no dependencies.
                NoOpAvailabilityChecker()
            }

            8 -> {
                val create = TransitionCallbacks.resolveInstance(InsuranceApi::class.java, "create(...)", true)
                // As in case 5, the resolved API is cast and handed straight to the data source.
                InsuranceDataSourceImpl(create as InsuranceApi)
            }

            9 -> {
                // All nine dependencies are required from the scope, and any missing definition
                // stops creation of the view model.
                SavingsViewModel(
                    scope.get(FeatureFlags::class, null, null) as FeatureFlags,
                    scope.get(ConsentStatusProvider::class, null, null) as ConsentStatusProvider,
                    scope.get(ItemStore::class, null, null) as ItemStore,
                    scope.get(AppVariant::class, null, null) as AppVariant,
                    scope.get(MicroWebAppsUrlFactory::class, null, null) as MicroWebAppsUrlFactory,
                    scope.get(SavingsRepository::class, null, null) as SavingsRepository,
                    scope.get(Dependencies::class, null, null) as Dependencies,
                    scope.get(FeatureToggles::class, null, null) as FeatureToggles,
                    scope.get(DeeplinkNavigator::class, null, null) as DeeplinkNavigator
                )
            }

            else -> {
                // Any caseIndex outside 0 to 9, including negative values, falls through to an
                // HTTP client factory built around the scope itself.
                HttpClientModule.HttpClientFactory(scope)
            }
        }
    }
}
