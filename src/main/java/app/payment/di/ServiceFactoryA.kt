package app.payment.di

import org.koin.core.scope.Scope
import android.content.Context
import android.content.SharedPreferences
import app.account.CacheInvalidator
import app.accounts2.UserAccountsInteractor
import app.accounts2.UserAccountsService
import app.auth.OtpDeviceApi
import app.auth.OtpDeviceAuthenticationImpl
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.di4.RetrofitProviders
import app.pelrivan.CreditTransferApi
import app.pelrivan.CreditTransferRepository
import app.personalization2.PaymentApi
import app.personalization2.PersonalizationFlagSource
import app.personalization2.PersonalizationSettingsRepository
import app.personalization2.PersonalizationSettingsSource
import app.product.ProductService
import app.product.ProductServiceImpl
import app.products2.ProductListEditedUseCase
import app.settings.signing.SigningSettingsViewModel
import app.signing.SigningMethodSource
import app.widget2.WidgetUpdater
import bank.transactions.TransactionCache
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import presenter.resolveDefault
import nb.common.config.AppVariant
import nb.common.networking.rest.AuthenticatingRetrofit
import retrofit2.Retrofit
import savings.SavingsOverviewRepository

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
                val accountsSource = scope.get(UserAccountsService::class, null, null) as UserAccountsService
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
            // NetworkStatusSource: its implementation SavingsOverviewRepository (custody and investment
            // services availability, what the profile menu reads), the savings module's single.
            3 -> scope.get(SavingsOverviewRepository::class, null, null) as SavingsOverviewRepository
            4 -> {
                // The personalization settings repository, built as app.di3.ModuleDefinitions
                // builds it: its API on the default authenticating retrofit, the stored flags and
                // its own event bus.
                val retrofit = scope.get(Retrofit::class, AuthenticatingRetrofit.defaultQualifier(), null) as Retrofit
                val flagSource = scope.get(PersonalizationFlagSource::class, null, null) as PersonalizationFlagSource
                val appVariant = scope.get(AppVariant::class, null, null) as AppVariant
                PersonalizationSettingsRepository(retrofit.create(PaymentApi::class.java), flagSource, Hq.e_2(), appVariant)
            }
            // The product service reads what it needs through Koin, as finance.product.ProductModule
            // builds it.
            5 -> ProductServiceImpl()
            6 -> {
                // The use case saves the edited list through the personalization settings.
                val settingsSource = scope.get(PersonalizationSettingsSource::class, null, null) as PersonalizationSettingsSource
                ProductListEditedUseCase(settingsSource)
            }
            7 -> {
                // The builder is resolved through resolveDefault rather than this scope, under the
                // authenticating qualifier created with true.
                val api: OtpDeviceApi = (resolveDefault(Retrofit::class.java, AuthenticatingRetrofit.qualifier(true)) as Retrofit)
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
                // The authenticating retrofit comes from RetrofitProviders, created with false (no
                // skipped verification), not from the scope.
                val api: CreditTransferApi = RetrofitProviders.createAuthenticatingRetrofit(false).create(CreditTransferApi::class.java)
                val appVariant = scope.get(AppVariant::class, null, null) as AppVariant
                val bus = scope.get(RxBus::class, null, null) as RxBus
                val productService = scope.get(ProductService::class, null, null) as ProductService
                CreditTransferRepository(api, appVariant, bus, productService)
            }
        }
    }
}
