package app.payment.di

import actions.Scope
import android.content.Context
import android.content.SharedPreferences
import app.account.CacheInvalidator
import app.accounts2.UserAccountsInteractor
import app.accounts2.UserAccountsSource
import app.auth.OtpDeviceApi
import app.auth.OtpDeviceAuthenticationImpl
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.connectivity.NetworkStatusSource
import app.di4.RetrofitProviders
import app.pelrivan.CreditTransferApi
import app.pelrivan.CreditTransferRepository
import app.personalization2.PersonalizationSettingsSource
import app.preferences.SettingsMapper
import app.preferences.SettingsStore
import app.product.ProductService
import app.products2.ProductListEditedUseCase
import app.settings.signing.SigningSettingsViewModel
import app.signing.SigningMethodSource
import app.widget2.WidgetUpdater
import bank.transactions.TransactionCache
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import presenter.resolveDefault
import nb.common.config.AppVariant
import nb.common.networking.rest.AuthenticatingRetrofit
import rest.RetrofitBuilder

// Dependency definitions, the one built is chosen by kind.
class ServiceFactoryA(@JvmField val kind: Int) : Function2<Scope, DefinitionParameters, Any> {

    /**
     * Every call builds a new object; a required dependency missing from the scope makes the
     * lookup throw, only kind 2 has an optional one.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // Kinds 0 to 8 are matched explicitly; any other value, negative ones included, builds
        // CreditTransferRepository.
        return when (kind) {
            // As app.providers.ProviderLambda builds it.
            0 -> WidgetUpdater(
                scope.get(Context::class, null, null) as Context,
                scope.get(RxBus::class, null, null) as RxBus,
            )
            1 -> {
                val accountsSource = scope.get(UserAccountsSource::class, null, null) as UserAccountsSource
                val transactionCache = scope.get(TransactionCache::class, null, null) as TransactionCache
                val bus = scope.get(RxBus::class, null, null) as RxBus
                UserAccountsInteractor(accountsSource, transactionCache, bus)
            }
            2 -> {
                val featureFlags = scope.get(FeatureFlags::class, null, null) as FeatureFlags
                val appVariant = scope.get(AppVariant::class, null, null) as AppVariant
                // SigningMethodSource is optional; when none is registered the view model receives
                // null.
                val signingMethodSource = scope.getOrNull(SigningMethodSource::class, null) as SigningMethodSource?
                SigningSettingsViewModel(featureFlags, appVariant, signingMethodSource)
            }
            3 -> {
                val context = scope.get(Context::class, null, null) as Context
                val bus = scope.get(RxBus::class, null, null) as RxBus
                NetworkStatusSource(context, bus)
            }
            4 -> {
                val bus = scope.get(RxBus::class, null, null) as RxBus
                val appVariant = scope.get(AppVariant::class, null, null) as AppVariant
                val preferences = scope.get(SharedPreferences::class, null, null) as SharedPreferences
                val settingsStore = scope.get(SettingsStore::class, null, null) as SettingsStore
                val settingsMapper = scope.get(SettingsMapper::class, null, null) as SettingsMapper
                PersonalizationSettingsSource(bus, appVariant, preferences, settingsStore, settingsMapper)
            }
            5 -> {
                val bus = scope.get(RxBus::class, null, null) as RxBus
                val appVariant = scope.get(AppVariant::class, null, null) as AppVariant
                val featureFlags = scope.get(FeatureFlags::class, null, null) as FeatureFlags
                ProductService(bus, appVariant, featureFlags)
            }
            6 -> {
                // The use case saves the edited list through the personalization settings.
                val settingsSource = scope.get(PersonalizationSettingsSource::class, null, null) as PersonalizationSettingsSource
                ProductListEditedUseCase(settingsSource)
            }
            7 -> {
                // The builder is resolved through resolveDefault rather than this scope, under the
                // authenticating qualifier created with true.
                val api: OtpDeviceApi = (resolveDefault(RetrofitBuilder::class.java, AuthenticatingRetrofit.qualifier(true)) as RetrofitBuilder)
                        .create(OtpDeviceApi::class.java)
                // The implementation needs only the API, as authentication.AuthenticationModule
                // builds it.
                OtpDeviceAuthenticationImpl(api)
            }
            8 -> {
                val bus = scope.get(RxBus::class, null, null) as RxBus
                CacheInvalidator(bus)
            }
            else -> {
                // The retrofit here comes from RetrofitProviders, created with false, not from the
                // scope.
                val api: CreditTransferApi = RetrofitProviders.createRetrofit(false).create(CreditTransferApi::class.java)
                val appVariant = scope.get(AppVariant::class, null, null) as AppVariant
                val bus = scope.get(RxBus::class, null, null) as RxBus
                val productService = scope.get(ProductService::class, null, null) as ProductService
                CreditTransferRepository(api, appVariant, bus, productService)
            }
        }
    }
}
