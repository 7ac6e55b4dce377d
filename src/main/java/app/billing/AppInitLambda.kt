/*
 * Dispatches on signatureIndex, fixed at construction, to one of several unrelated bodies. The
 * branches return a constant true, record a widget expand or collapse event in analytics, do
 * nothing, turn on single-top navigation, read a title, register account and product definitions
 * in a DI registry, or run a guarded check on CountryInfo. No state is shared between calls. Each
 * branch casts p1 to the type it expects, so passing the wrong type throws ClassCastException.
 */
package app.billing

import account.AccountContentViewModel
import account.AccountDetailsViewModel
import account.AccountLoadViewModel
import account.MonthlyPaymentLimitViewModel
import account.ProductViewModel
import androidx.navigation.NavOptionsBuilder
import app.account.AccountRepository
import app.account.CacheInvalidator
import app.account.DataSource
import app.accounts.settings.AccountCloseRepository
import app.accounts.settings.AccountSettingsRepository
import app.appbar.HostViewState
import app.analytics4.ComponentFactory
import binding.DefinitionBindings
import qualifiers.Qualifiers
import app.di12.BeanDefinition
import org.koin.core.definition.Kind
import app.di12.Definition
import app.di14.FactoryInstance
import app.di14.SingleInstance
import app.di.modules2.ConfigFactory
import app.di.modules2.ContextViewModel
import app.di.modules2.DetailViewModel
import app.di.modules2.ProviderSingleton
import app.di.modules2.ScreenViewModel
import app.di.modules2.AccountCategoryFactory
import app.di.modules2.UserViewModel
import app.di.modules2.CacheInvalidatorSingleton
import app.di.modules2.PaymentLimitViewModel
import app.di.modules2.ProductSelectionViewModel
import app.registry2.FactoryRegistry
import app.ftd.FtdViewModel
import app.di.modules2.ProductTelemetrySingleton
import app.payment.di.ServiceFactoryB
import app.payment.di.ServiceFactoryC
import app.payments.accounts.ProductCategory
import app.product.BaseProductPresenter
import app.product.ProductTelemetry
import app.scope.ScopeRegistry
import app.telemetry.Telemetry
import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.InsetsMarginListener
import app.analytics2.InteractionEvent
import payment.countries.CountryInfo

/*
 * Shared body for several small lambdas; [signatureIndex] selects which one [invoke] runs.
 */
class AppInitLambda(val signatureIndex: Int) : (Any?) -> Any? {
    /**
     * Index 4 has no branch of its own, so it falls to the else branch with any other unlisted
     * index and is treated as a CountryInfo check.
     */
    override fun invoke(p1: Any?): Any? = when (signatureIndex) {
        0 -> {
            // Ignores p1 and always answers true.
            true
        }
        1 -> {
            // The value recorded is the reverse of this flag: true records "collapse" and false
            // records "expanded".
            val expanded = p1 as Boolean
            val params = InsetsMarginListener.buildFieldParams(AnalyticsKey.WA_MISC_1, "key", "wa_misc_1", "getName(...)")
            params.put("wa_misc_1", if (expanded) "collapse" else "expanded")
            // The component name and EXPAND type stay the same in both directions; only the custom
            // data entry tells which way the widget moved.
            Analytics.trackInteraction(
                "contact-us-widget",
                InteractionEvent.ComponentType.EXPAND,
                customData = params
            )
            Unit
        }
        2 -> {
            // Ignores p1 and returns Unit, a no-op callback.
            Unit
        }
        3 -> {
            val builder = p1 as NavOptionsBuilder
            // With single top, the navigation library does not stack a second copy of a
            // destination that is already on top of the back stack.
            builder.launchSingleTop = true
            Unit
        }
        5 -> {
            (p1 as HostViewState).activityTitle
        }
        6 -> {
            // Registers the account, product and payment definitions in the module.
            val registry = p1 as FactoryRegistry
            // All thirteen definitions below are registered under this same root scope qualifier.
            val scopeQualifier = ScopeRegistry.rootScopeQualifier
            // Kind.Singleton always goes with a SingleInstance wrapper and Kind.Factory with a
            // FactoryInstance wrapper; the kind inside each definition must match its wrapper.
            val singleton = Kind.Singleton
            val accountRepositoryInstance = SingleInstance(
                BeanDefinition(scopeQualifier, AccountRepository::class, null, ServiceFactoryC(3), singleton, emptyList())
            )
            registry.register(accountRepositoryInstance)
            val cacheInvalidatorInstance = SingleInstance(
                BeanDefinition(scopeQualifier, CacheInvalidator::class, null, CacheInvalidatorSingleton(), singleton, emptyList())
            )
            registry.register(cacheInvalidatorInstance)
            val dataSourceInstance = SingleInstance(
                BeanDefinition(scopeQualifier, DataSource::class, null, ServiceFactoryB(5), singleton, emptyList())
            )
            registry.register(dataSourceInstance)
            val category = ProductCategory.ACCOUNT
            // The settings and close repositories both carry a qualifier named from
            // ProductCategory.ACCOUNT, so a lookup must pass that qualifier to find them. Every
            // other definition here has a null qualifier.
            val settingsQualifier = Qualifiers.named(category)
            val settingsInstance = SingleInstance(
                BeanDefinition(scopeQualifier, AccountSettingsRepository::class, settingsQualifier, ConfigFactory(), singleton, emptyList())
            )
            registry.register(settingsInstance)
            val closeQualifier = Qualifiers.named(category)
            val factory = Kind.Factory
            // The close repository is registered as a factory while the settings repository above
            // is a singleton, even though both share the same qualifier.
            val closeInstance = FactoryInstance(
                BeanDefinition(scopeQualifier, AccountCloseRepository::class, closeQualifier, ProviderSingleton(), factory, emptyList())
            )
            registry.register(closeInstance)
            val presenterInstance = FactoryInstance(
                BeanDefinition(scopeQualifier, BaseProductPresenter::class, null, AccountCategoryFactory(), factory, emptyList())
            )
            registry.register(presenterInstance)
            // The presenter's definition is also passed to DefinitionBindings.bind together with
            // ComponentFactory::class.
            DefinitionBindings.bind(Definition(registry, presenterInstance), ComponentFactory::class)
            val telemetryInstance = SingleInstance(
                BeanDefinition(scopeQualifier, ProductTelemetry::class, null, ProductTelemetrySingleton(), singleton, emptyList())
            )
            registry.register(telemetryInstance)
            // In the same way, the telemetry definition is passed to DefinitionBindings.bind with
            // Telemetry::class.
            DefinitionBindings.bind(Definition(registry, telemetryInstance), Telemetry::class)
            val contentInstance = FactoryInstance(
                BeanDefinition(scopeQualifier, AccountContentViewModel::class, null, ScreenViewModel(), factory, emptyList())
            )
            registry.register(contentInstance)
            Definition(registry, contentInstance)
            val detailsInstance = FactoryInstance(
                BeanDefinition(scopeQualifier, AccountDetailsViewModel::class, null, UserViewModel(), factory, emptyList())
            )
            registry.register(detailsInstance)
            Definition(registry, detailsInstance)
            val loadInstance = FactoryInstance(
                BeanDefinition(scopeQualifier, AccountLoadViewModel::class, null, ContextViewModel(), factory, emptyList())
            )
            registry.register(loadInstance)
            Definition(registry, loadInstance)
            val ftdInstance = FactoryInstance(
                BeanDefinition(scopeQualifier, FtdViewModel::class, null, DetailViewModel(), factory, emptyList())
            )
            registry.register(ftdInstance)
            Definition(registry, ftdInstance)
            val limitInstance = FactoryInstance(
                BeanDefinition(scopeQualifier, MonthlyPaymentLimitViewModel::class, null, PaymentLimitViewModel(), factory, emptyList())
            )
            registry.register(limitInstance)
            val productInstance = FactoryInstance(
                BeanDefinition(scopeQualifier, ProductViewModel::class, null, ProductSelectionViewModel(), factory, emptyList())
            )
            registry.register(productInstance)
            // By this point five singletons are registered (the account repository, cache
            // invalidator, data source, settings repository and telemetry) along with eight
            // factories.
            Unit
        }
        else -> {
            val info = p1 as CountryInfo
            // Only NullPointerException and IllegalArgumentException from perform() become false.
            // Any other exception reaches the caller.
            try {
                info.perform()
                true
            } catch (e: NullPointerException) {
                false
            } catch (e: IllegalArgumentException) {
                false
            }
        }
    }
}
