/*
 * Turns one argument into a result chosen by a fixed integer, so a single class can stand in for
 * several unrelated one-argument functions. The branches read the first child of a RecyclerView,
 * run a ProviderDetails or ActionCallback action and report whether it finished without a null or
 * argument error, pass a CharSequence through, accept a Boolean and return Unit, build a full-line
 * grid span, or fill a FactoryRegistry with bean definitions. Nothing is stored between calls, so
 * each result depends only on kind and the argument. The registry branch adds eighteen instance
 * factories in a fixed order, all in the root scope.
 */
package app.error.logging

import androidx.recyclerview.widget.RecyclerView
import provider.ProviderDetails
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import app.ui.callbacks.registerClass
import app.registry2.FactoryRegistry
import app.injection2.Factories.ConfigFactory
import app.injection2.Factories.DataSourceFactory
import app.injection2.Factories.DefaultHolderFactory
import app.injection2.Factories.SingleFactory
import app.injection2.Factories.SuggestionProviderFactory
import app.injection2.Factories.HandlerFactory
import app.injection2.Factories.ProviderFactory
import app.di12.BeanDefinition
import org.koin.core.definition.Kind
import app.di12.Definition
import app.di14.FactoryInstance
import app.di14.SingleInstance
import app.scope.ScopeRegistry
import app.common.features.DependencyDefinitions
import app.common.features.DependencyDefinitionsExtra
import app.common.features.ModuleDefinitions
import app.di2.ServiceDefinitions
import app.di.ServiceDefinitions as ServiceFactories
import app.di2.DependencyDefinition
import app.di3.ModuleDefinitions as ModuleFactories
import app.compose2.DefinitionFactory
import di.modules.KoinDefinitionFactory
import app.navigation4.NotificationHub
import app.flow2.Navigator
import app.navigation5.CardSettingsData
import app.searchsuggest.HomeStore
import app.searchsuggest.SearchEntranceSuggestions
import app.searchsuggest.SearchItemGrouper
import app.searchsuggest.SearchParametersHolder
import app.searchsuggest.SearchResultProcessor
import app.searchsuggest.SearchSuggestionProvider
import app.searchsuggest.SuggestionsLoader
import analytics2.SearchAnalytics
import app.deposit.Account
import app.callbacks4.ActionCallback
import app.assistant.SearchResultsRepository
import app.search.SearchViewModel
import app.assistant.AssistantSuggestionsProvider
import app.assistant.ProductSummaryRepository
import app.assistant.PaymentTabsProvider
import app.assistant.SearchApi
import app.assistant.SearchDataSource
import app.assistant.AccountListError
import app.assistant.ConsentOutcome
import app.assistant.BeneficiaryScreen
import org.koin.core.scope.Scope

// Runs one of several lambdas, selected by [kind].
class DispatchingLambda(val kind: Int) : (Any?) -> Any? {
    /**
     * Each branch casts arg to the type it needs, so a wrong or null argument throws instead of
     * returning a value. Any kind outside 0..5, negative values included, runs the ActionCallback (validation)
     * branch.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            // ViewGroup.getChildAt returns null when index 0 is out of range, so an empty
            // RecyclerView gives null rather than an exception.
            0 -> return (arg as RecyclerView).getChildAt(0)
            // Only NullPointerException and IllegalArgumentException become false. Any other
            // exception from perform() reaches the caller, including the ClassCastException from a
            // mismatched argument.
            1 -> return try {
                (arg as ProviderDetails).perform()
                true
            } catch (e: NullPointerException) {
                false
            } catch (e: IllegalArgumentException) {
                false
            }
            // The same object comes back unchanged. The cast only checks its type.
            2 -> return arg as CharSequence
            3 -> {
                // The Boolean is checked and then dropped, so true and false both give Unit.
                arg as Boolean
                return Unit
            }
            4 -> {
                // For example, in a grid with 3 columns maxLineSpan is 3, so the item gets
                // GridItemSpan(3) and fills all three cells of its line.
                val countValue = (arg as LazyGridItemSpanScope).maxLineSpan
                // The item spans the whole line: a grid span of the scope's line span.
                val spanCount = GridItemSpan(countValue)
                return spanCount
            }
            5 -> {
                // Every registration below goes into this one registry object, which the caller
                // keeps after the call returns Unit.
                val registry = arg as FactoryRegistry

                val configFactory = ConfigFactory()
                // Each BeanDefinition below uses this root qualifier as its scope, a null name
                // qualifier and an empty list of secondary types, so entries differ only in their
                // type, definition object and kind.
                val scope = ScopeRegistry.ROOT_QUALIFIER
                // Every block pairs its kind with its wrapper: Kind.Factory goes with
                // FactoryInstance, and Kind.Singleton goes with SingleInstance. Changing one
                // without the other breaks that pairing.
                val factoryKind = Kind.Factory
                // ProductSummaryRepository is the only Kind.Factory entry before the singleton
                // group.
                val settingsDef = BeanDefinition(scope, ProductSummaryRepository::class, null, configFactory, factoryKind, emptyList())
                val instanceFactory = FactoryInstance(settingsDef)
                // The factory goes into the registry first. Definition then wraps that same
                // registry and factory, and registerClass receives ConsentOutcome::class.
                registry.registerInstanceFactory(instanceFactory)
                Definition(registry, instanceFactory).registerClass(ConsentOutcome::class)

                // The next five entries are Kind.Singleton: PaymentTabsProvider, SearchApi,
                // SearchDataSource, SearchViewModel and AssistantSuggestionsProvider.
                val singleFactory = SingleFactory()
                val singletonKind = Kind.Singleton
                val singleDefinition = BeanDefinition(scope, PaymentTabsProvider::class, null, singleFactory, singletonKind, emptyList())
                val instanceFactory2 = SingleInstance(singleDefinition)
                registry.registerInstanceFactory(instanceFactory2)
                // The same wrap-then-registerClass step as above, this time with AccountListError
                // for the PaymentTabsProvider factory.
                Definition(registry, instanceFactory2).registerClass(AccountListError::class)

                val apiFactory = DependencyDefinitionsExtra(4)
                // SearchApi reuses the singleton kind from the previous entry but gets no
                // registerClass call.
                val apiDef = BeanDefinition(scope, SearchApi::class, null, apiFactory, singletonKind, emptyList())
                val instanceFactory3 = SingleInstance(apiDef)
                registry.registerInstanceFactory(instanceFactory3)

                val defaultHolderFactory = DefaultHolderFactory()
                val dataSourceDef = BeanDefinition(scope, SearchDataSource::class, null, defaultHolderFactory, singletonKind, emptyList())
                val instanceFactory4 = SingleInstance(dataSourceDef)
                registry.registerInstanceFactory(instanceFactory4)
                // SearchResultsRepository is passed to registerClass for the SearchDataSource
                // singleton.
                Definition(registry, instanceFactory4).registerClass(SearchResultsRepository::class)

                val definitionListLambda = ModuleDefinitions(4)
                // SearchViewModel is registered as a singleton here, with no extra class attached.
                val assistantSettingsDef = BeanDefinition(scope, SearchViewModel::class, null, definitionListLambda, singletonKind, emptyList())
                val instanceFactory5 = SingleInstance(assistantSettingsDef)
                registry.registerInstanceFactory(instanceFactory5)

                val providerFactory = ProviderFactory()
                val suggestionsDef = BeanDefinition(scope, AssistantSuggestionsProvider::class, null, providerFactory, singletonKind, emptyList())
                val instanceFactory6 = SingleInstance(suggestionsDef)
                registry.registerInstanceFactory(instanceFactory6)
                // BeneficiaryScreen, passed to registerClass here, is the type that the hub
                // definition below requests from its Scope.
                Definition(registry, instanceFactory6).registerClass(BeneficiaryScreen::class)

                // The help search's chat suggestions.
                val holder2Factory = { s: Scope, _: org.koin.core.parameter.ParametersHolder -> app.navigation4.ChatSuggestionsHub(s.get<BeneficiaryScreen>(BeneficiaryScreen::class, null, null)) }
                // The hub definition is a lambda. It ignores its ParametersHolder and builds a
                // ChatSuggestionsHub from the BeneficiaryScreen that the Scope returns for no
                // qualifier and no parameters. It is registered under NotificationHub with
                // Kind.Factory.
                val hubDef = BeanDefinition(scope, NotificationHub::class, null, holder2Factory, factoryKind, emptyList())
                val factoryInstance7 = FactoryInstance(hubDef)
                registry.registerInstanceFactory(factoryInstance7)

                // From here to the end, every entry reuses factoryKind and so is wrapped in
                // FactoryInstance.
                val cacheLambda = DependencyDefinitions(6)
                val entranceDef = BeanDefinition(scope, SearchEntranceSuggestions::class, null, cacheLambda, factoryKind, emptyList())
                val factoryInstance8 = FactoryInstance(entranceDef)
                registry.registerInstanceFactory(factoryInstance8)

                val dataSourceFactoryLambda = DataSourceFactory()
                val processorDef = BeanDefinition(scope, SearchResultProcessor::class, null, dataSourceFactoryLambda, factoryKind, emptyList())
                val factoryInstance9 = FactoryInstance(processorDef)
                registry.registerInstanceFactory(factoryInstance9)
                Definition(registry, factoryInstance9)

                val listValueLambda = ModuleFactories(0.toByte(), 3)
                val parametersDef = BeanDefinition(scope, SearchParametersHolder::class, null, listValueLambda, factoryKind, emptyList())
                val factoryInstance10 = FactoryInstance(parametersDef)
                registry.registerInstanceFactory(factoryInstance10)

                val definitionValueLambda = KoinDefinitionFactory(3)
                val grouperDef = BeanDefinition(scope, SearchItemGrouper::class, null, definitionValueLambda, factoryKind, emptyList())
                val factoryInstance11 = FactoryInstance(grouperDef)
                registry.registerInstanceFactory(factoryInstance11)

                val serviceFactory = ServiceFactories(2)
                // This entry binds CardSettingsData, and the next one binds Navigator, whatever
                // the local names say.
                val navigatorDef = BeanDefinition(scope, CardSettingsData::class, null, serviceFactory, factoryKind, emptyList())
                val factoryInstance12 = FactoryInstance(navigatorDef)
                registry.registerInstanceFactory(factoryInstance12)

                val definitionLambda = DependencyDefinition(5)
                val cardSettingsDef = BeanDefinition(scope, Navigator::class, null, definitionLambda, factoryKind, emptyList())
                val factoryInstance13 = FactoryInstance(cardSettingsDef)
                registry.registerInstanceFactory(factoryInstance13)

                val cacheFactoryLambda = ServiceDefinitions(0.toByte(), 5)
                val analyticsDef = BeanDefinition(scope, SearchAnalytics::class, null, cacheFactoryLambda, factoryKind, emptyList())
                val factoryInstance14 = FactoryInstance(analyticsDef)
                registry.registerInstanceFactory(factoryInstance14)

                val serviceDefinitionLambda = SuggestionProviderFactory()
                // SearchSuggestionProvider is registered here with a fresh
                // SuggestionProviderFactory. The entry at the holderFactory step does the same for
                // the same type.
                val trackerDef = BeanDefinition(scope, SearchSuggestionProvider::class, null, serviceDefinitionLambda, factoryKind, emptyList())
                val factoryInstance15 = FactoryInstance(trackerDef)
                registry.registerInstanceFactory(factoryInstance15)

                val defFactoryLambda = DefinitionFactory(6)
                val loaderDef = BeanDefinition(scope, SuggestionsLoader::class, null, defFactoryLambda, factoryKind, emptyList())
                val factoryInstance16 = FactoryInstance(loaderDef)
                registry.registerInstanceFactory(factoryInstance16)

                val holderFactory = SuggestionProviderFactory()
                val providerDef = BeanDefinition(scope, SearchSuggestionProvider::class, null, holderFactory, factoryKind, emptyList())
                val factoryInstance17 = FactoryInstance(providerDef)
                registry.registerInstanceFactory(factoryInstance17)

                val handlerFactory = HandlerFactory()
                // HomeStore is the last of the eighteen factories added to the registry.
                val homeStoreDef = BeanDefinition(scope, HomeStore::class, null, handlerFactory, factoryKind, emptyList())
                val factoryInstance18 = FactoryInstance(homeStoreDef)
                registry.registerInstanceFactory(factoryInstance18)
                Definition(registry, factoryInstance18)
                // The registry branch reports nothing; its effect is only the registrations above.
                return Unit
            }
            else -> {
                // The cast happens outside the try, so an argument that is not an ActionCallback
                // throws instead of giving false.
                val account = arg as ActionCallback
                val creator = Account.CREATOR
                // Uses the same success rule as the ProviderDetails branch: true when perform()
                // returns, false only on NullPointerException or IllegalArgumentException.
                return try {
                    account.perform()
                    true
                } catch (e: NullPointerException) {
                    false
                } catch (e: IllegalArgumentException) {
                    false
                }
            }
        }
    }
}
