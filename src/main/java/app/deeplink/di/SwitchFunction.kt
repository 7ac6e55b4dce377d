/*
 * Implements a one-argument function whose behaviour is fixed by the selector given at
 * construction. Each branch casts the untyped input to the type it expects and throws if the cast
 * fails. Selectors 0 and 5 register dependency-injection definitions into a FactoryRegistry, 1
 * sends an analytics interaction, 2 reads a one-shot event, and 7 returns a menu's children. Any
 * selector not listed lowercases a string. The selector is the only state, so one instance can
 * serve repeated calls.
 */
package app.deeplink.di

import app.flow2.ActionFactory
import app.advisors.ui.AdvisorSearchProvider
import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.InteractionEvent
import app.analytics2.InsetsMarginListener
import app.bootstrap.BeanFactory
import app.bootstrap.CoreDefinitions
import app.bootstrap.ServiceDefinitions
import app.config.ConsentStore
import app.data.finance.FinanceRepository
import app.di12.BeanDefinition
import org.koin.core.definition.Kind
import app.di12.Definition
import app.di14.FactoryInstance
import app.di14.SingleInstance
import app.registry2.FactoryRegistry
import app.scope.ScopeRegistry
import app.altetec.AnalyticsTracker
import binding.DefinitionBindings
import call.viewmodel.CallViewModel
import com.airbnb.deeplinkdispatch.BaseRegistry
import app.welleza.ui.DisputeFlowViewModel
import einvoice.EInvoiceViewModel
import app.deeplink.PaymentQualifierKey
import app.palette.PaletteProvider
import qualifiers.Qualifiers
import android.view.Menu
import androidx.core.view.children
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
/**
 * Several unrelated one-argument functions (module setup, analytics, mapping)
 * selected by [selector].
 */
class SwitchFunction(private val selector: Int) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? = when (selector) {
        0 -> {
            // Registers SupportNavigator as a singleton bound also to AnalyticsTracker,
            // AdvisorSearchProvider as a singleton bound to ActionFactory, CallViewModel as a
            // factory, and a BaseRegistry factory.
            val module = input as FactoryRegistry
            val rootQualifier = ScopeRegistry.rootScopeQualifier
            val singleton = Kind.Singleton

            val navigatorDefinition = BeanDefinition(
                rootQualifier, SupportNavigator::class, null,
                DeepLinkModule.EinvoiceServiceFactory(), singleton, emptyList()
            )
            val navigatorInstance = SingleInstance(navigatorDefinition)
            module.register(navigatorInstance)
            DefinitionBindings.bind(Definition(module, navigatorInstance), AnalyticsTracker::class)

            val actionFactoryDefinition = BeanDefinition(
                rootQualifier, AdvisorSearchProvider::class, null,
                DeepLinkModule.DetailServiceFactory(), singleton, emptyList()
            )
            val actionFactoryInstance = SingleInstance(actionFactoryDefinition)
            module.register(actionFactoryInstance)
            DefinitionBindings.bind(Definition(module, actionFactoryInstance), ActionFactory::class)

            val factory = Kind.Factory
            val callViewModelDefinition = BeanDefinition(
                rootQualifier, CallViewModel::class, null,
                DeepLinkModule.ViewModelFactory(), factory, emptyList()
            )
            val callViewModelInstance = FactoryInstance(callViewModelDefinition)
            module.register(callViewModelInstance)
            Definition(module, callViewModelInstance)

            // The BaseRegistry definition is the only one in this branch that carries a qualifier.
            val supportQualifier = Qualifiers.named(PaymentQualifierKey.SUPPORT)
            val registryDefinition = BeanDefinition(
                rootQualifier, BaseRegistry::class, supportQualifier,
                ServiceDefinitionFactory(0), factory, emptyList()
            )
            module.register(FactoryInstance(registryDefinition))
            Unit
        }
        1 -> {
            // True records "collapse" and false records "expanded" under wa_misc_1, sent as an
            // EXPAND interaction on scheduled-meetings-widget.
            val scheduledMeetingsExpandedChanged = input as Boolean
            val interactionType = InteractionEvent.ComponentType.EXPAND
            val analyticsKey = InsetsMarginListener.buildFieldParams(
                AnalyticsKey.WA_MISC_1,
                "key",
                "wa_misc_1",
                "getName(...)"
            )
            val interactionState = if (scheduledMeetingsExpandedChanged) {
                "collapse"
            } else {
                "expanded"
            }
            // The state goes into the params object built above, which becomes the customData of
            // the tracked event.
            analyticsKey.putString("wa_misc_1", interactionState)
            Analytics.trackInteraction(
                componentName = "scheduled-meetings-widget",
                componentType = interactionType,
                customData = analyticsKey
            )
            Unit
        }
        2 -> {
            // Hands out the event's value only once.
            val event = input as DisputeFlowViewModel.Event?
            if (event != null && !event.consumed) {
                // Marking consumed before returning makes a second call with the same event return
                // null; a null event also returns null.
                event.consumed = true
                event.value
            } else {
                null
            }
        }
        // Selectors 3 and 6 do nothing beyond the cast, so a non-SemanticsPropertyReceiver input
        // still throws.
        3 -> {
            (input as SemanticsPropertyReceiver)
            Unit
        }
        4 -> {
            (input as Int) != 0
        }
        5 -> {
            // Registers FinanceRepository, PaletteProvider and EInvoiceViewModel as factories and
            // ConsentStore as a singleton, with no qualifiers or extra bound types.
            val module = input as FactoryRegistry
            val rootQualifier = ScopeRegistry.rootScopeQualifier
            val factory = Kind.Factory

            val financeDefinition = BeanDefinition(
                rootQualifier, FinanceRepository::class, null,
                ServiceDefinitionFactory(3), factory, emptyList()
            )
            module.register(FactoryInstance(financeDefinition))

            val paletteDefinition = BeanDefinition(
                rootQualifier, PaletteProvider::class, null,
                CoreDefinitions(5), factory, emptyList()
            )
            module.register(FactoryInstance(paletteDefinition))

            val configDefinition = BeanDefinition(
                rootQualifier, ConsentStore::class, null,
                ServiceDefinitions(0.toByte(), 7), Kind.Singleton, emptyList()
            )
            // Under Koin's Singleton kind, ConsentStore is shared, while the factory definitions
            // yield a new instance per request.
            module.register(SingleInstance(configDefinition))

            val eInvoiceDefinition = BeanDefinition(
                rootQualifier, EInvoiceViewModel::class, null,
                CoreDefinitions(4), factory, emptyList()
            )
            module.register(FactoryInstance(eInvoiceDefinition))
            Unit
        }
        6 -> {
            (input as SemanticsPropertyReceiver)
            Unit
        }
        7 -> {
            val searchItems = input as Menu
            // androidx children is a lazy Sequence, so the menu items are read only when the
            // caller iterates it.
            searchItems.children
        }
        else -> {
                // Every selector outside 0 to 7 lands here. For example, 8 with "HeLLo" gives
                // "hello", since lowercase() uses the root locale.
                val it = input as String
                it.lowercase()
        }
    }
}
