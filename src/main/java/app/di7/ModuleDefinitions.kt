/*
 * Registers dependency-injection definitions in a FactoryRegistry, picking one fixed set of
 * registrations by the moduleIndex given at construction. Each registration wraps a BeanDefinition
 * in SingleInstance or FactoryInstance. Every BeanDefinition here is built the same way: the root
 * qualifier, the bean class, null, a factory object, a Kind, and an empty list. The caller must
 * pass the argument type that its index expects, because each branch casts p1 without checking
 * first. Branch 1 does no registering: it narrows a coroutine context element.
 */
package app.di7

import app.account2.AppInfo
import app.account2.NotificationConsentStore
import app.async.SuspendAction
import app.cydalia.internal.BeanFactories
import app.budget.BudgetRepository
import app.budget2.FeatureChecker
import app.callback.SimilarTransactionsViewModel
import app.callback.TransactionsViewModel
import accounts.widget.BaseWidgetPresenter
import app.di.DataDefinitions
import app.di.DependencyDefinitions
import app.di.ServiceDefinitions
import app.di10.AppDefinitions
import app.di11.DiModules.AccountViewModelFactory
import app.di11.DiModules.ClientFactory
import app.di11.DiModules.ComparisonViewModelFactory
import app.di11.DiModules.DataPresenterFactory
import app.di11.DiModules.EmptyViewModelFactory
import app.di11.DiModules.ExpensesChartViewModelFactory
import app.di11.DiModules.TorlaDexViewModelFactory
import app.di11.DiModules.IncomeViewModelFactory
import app.di11.DiModules.LoanViewModelFactory
import app.di11.DiModules.PresenterFactory
import app.di11.DiModules.ProxyFactory
import app.di11.DiModules.ScreenModelFactory
import app.di11.DiModules.TransactionsViewModelFactory
import app.di11.DiModules.SpendingSummaryViewModelFactory
import app.di12.BeanDefinition
import org.koin.core.definition.Kind
import app.di12.Definition
import app.di14.FactoryInstance
import app.di14.SingleInstance
import app.di5.ModuleDefinition
import app.dispatch6.DispatchedLoader
import app.dispatch6.SummaryRepository
import app.fixedterm.ServiceFactory
import app.handlers.ModuleFactoryLambda
import app.insights.panel.TorlaDexPanelLoader
import app.insights.panel.InsightTabConsentChecker
import app.insights.panel.CytezoInsightsLoader
import app.insights3.ProductRepository
import app.insights3.SettingsRepository
import app.launch.viewmodel.LaunchViewModel
import app.di3.ModuleDefinitions as DefinitionLambda
import app.notifications.ListRepository
import app.notifications.OrderApi
import app.partner.refresh.PartnerDataRefresher
import app.period.SpendingSummaryViewModel
import app.pfm.comparison.ComparisonViewModel
import app.pfm.data.PfmCache
import app.pfm.data.PfmRepository
import app.personalization2.PersonalizationSettingsSource
import app.providers2.PageFactoryOne
import app.registry2.FactoryRegistry
import app.request.RequestFactory
import app.scanner2.NotificationConsentHandler
import app.scope.ScopeRegistry
import app.solo.migration.NavigationProvider
import app.solo.migration.ProfileProvider
import app.solo.migration.RetryFlagProvider
import app.sorting.amount.ExpensesChartViewModel
import app.ui.callbacks.ViewHelpers
import consent.ConsentViewModel
import consent2.ConsentStatusViewModel
import bramevio.MapperFactory
import expenses.IncomeViewModel
import torladex.panel.TorlaDexViewModel
import insights.onboarding.SettingsOnboardingViewModel
import kotlin.coroutines.CoroutineContext
import listmodel.ListViewModel
import services.AvailabilityChecker

// Module setup blocks selected by index; index 1 filters a coroutine context element instead.
internal class ModuleDefinitions(@JvmField val moduleIndex: Int) : Function1<Any?, Any?> {
    /**
     * Dispatches only on moduleIndex, which is fixed at construction, so one instance always runs
     * the same branch. Only 0 to 3 have their own branches. Any other value, such as -1, 4 or 7,
     * falls to the else branch and registers the notification and consent definitions.
     * Registration branches return Unit, and branch 1 returns the narrowed element or null.
     */
    override fun invoke(p1: Any?): Any? = when (moduleIndex) {
        0 -> {
            // An unchecked cast: a p1 that is not a FactoryRegistry, null included, throws here
            // before anything is registered.
            val module = p1 as FactoryRegistry
            // The qualifier is read from ScopeRegistry on every call, and each definition in this
            // branch uses that same value.
            val rootQualifier = ScopeRegistry.rootQualifier
            // Branch 0 adds exactly one singleton definition, for RequestFactory.
            module.register(SingleInstance(BeanDefinition(rootQualifier, RequestFactory::class, null, DefinitionLambda(0.toByte(), 2), Kind.Singleton, emptyList())))
            // Unit is the explicit result, so callers of a registration branch get Unit rather
            // than the value of the last call.
            Unit
        }
        1 -> {
            (p1 as CoroutineContext.Element) as? BaseWidgetPresenter<*>
        }
        2 -> {
            val module = p1 as FactoryRegistry
            val rootQualifier = ScopeRegistry.rootQualifier
            // The settings source is a singleton, so every lookup through this registry shares one
            // instance.
            module.register(SingleInstance(BeanDefinition(rootQualifier, PersonalizationSettingsSource::class, null, DefinitionLambda(0.toByte(), 6), Kind.Singleton, emptyList())))
            // The included module is appended after the singleton is registered. Running this
            // branch again adds PageFactoryOne.factory to includedModules a second time.
            val modules = arrayOf(PageFactoryOne.factory)
            module.includedModules.addAll(modules)
            Unit
        }
        3 -> {
            val module = p1 as FactoryRegistry
            val rootQualifier = ScopeRegistry.rootQualifier
            // Branch 3 registers three singletons first, then factory-kind definitions from the
            // BudgetRepository line onward.
            module.register(SingleInstance(BeanDefinition(rootQualifier, PfmCache::class, null, DataDefinitions(4), Kind.Singleton, emptyList())))
            module.register(SingleInstance(BeanDefinition(rootQualifier, PfmRepository::class, null, BeanFactories(4), Kind.Singleton, emptyList())))
            // Fully qualified: the imported ServiceFactory is app.fixedterm.ServiceFactory (the lambda
            // hub below); this is the refresh navigator's interface that AppDefinitions(2) builds.
            module.register(SingleInstance(BeanDefinition(rootQualifier, services.ServiceFactory::class, null, AppDefinitions(2), Kind.Singleton, emptyList())))
            // Each registration pairs its wrapper with the matching kind: SingleInstance with
            // Kind.Singleton, FactoryInstance with Kind.Factory. Changing one without the
            // other leaves the two disagreeing.
            module.register(FactoryInstance(BeanDefinition(rootQualifier, BudgetRepository::class, null, app.di10.DataDefinitions(2), Kind.Factory, emptyList())))
            // Like the BudgetRepository definition above it, each definition from here to the
            // SettingsRepository line is registered straight away and not kept in a local.
            module.register(FactoryInstance(BeanDefinition(rootQualifier, CytezoInsightsLoader::class, null, MapperFactory(3), Kind.Factory, emptyList())))
            // The factory object here is the imported app.fixedterm.ServiceFactory. Its class
            // differs from the services.ServiceFactory bean type registered a few lines above.
            module.register(FactoryInstance(BeanDefinition(rootQualifier, TorlaDexPanelLoader::class, null, ServiceFactory(0.toByte(), 6), Kind.Factory, emptyList())))
            module.register(FactoryInstance(BeanDefinition(rootQualifier, DispatchedLoader::class, null, ModuleDefinition(0, 6), Kind.Factory, emptyList())))
            module.register(FactoryInstance(BeanDefinition(rootQualifier, SummaryRepository::class, null, ModuleFactoryLambda(9), Kind.Factory, emptyList())))
            module.register(FactoryInstance(BeanDefinition(rootQualifier, FeatureChecker::class, null, DefinitionLambda(0.toByte(), 8), Kind.Factory, emptyList())))
            module.register(FactoryInstance(BeanDefinition(rootQualifier, ProductRepository::class, null, ServiceDefinitions(5), Kind.Factory, emptyList())))
            module.register(FactoryInstance(BeanDefinition(rootQualifier, SettingsRepository::class, null, DependencyDefinitions(0.toByte(), 4), Kind.Factory, emptyList())))
            // This definition is held in a local because the same FactoryInstance object is needed
            // twice: once for register and once inside the Definition passed on.
            val consentCheckerFactory = FactoryInstance(BeanDefinition(rootQualifier, InsightTabConsentChecker::class, null, DataPresenterFactory(), Kind.Factory, emptyList()))
            module.register(consentCheckerFactory)
            // registerClass receives the module together with the already registered definition,
            // and AvailabilityChecker::class is passed alongside it.
            ViewHelpers.registerClass(Definition(module, consentCheckerFactory), AvailabilityChecker::class)
            val partnerRefresherFactory = FactoryInstance(BeanDefinition(rootQualifier, PartnerDataRefresher::class, null, ProxyFactory(), Kind.Factory, emptyList()))
            module.register(partnerRefresherFactory)
            // PartnerDataRefresher's definition is likewise passed to registerClass, here with
            // SuspendAction::class.
            ViewHelpers.registerClass(Definition(module, partnerRefresherFactory), SuspendAction::class)
            // From here on, each view model goes through the same three steps: build a
            // FactoryInstance, register it, then wrap it with the module in a Definition.
            val listFactory = FactoryInstance(BeanDefinition(rootQualifier, ListViewModel::class, null, EmptyViewModelFactory(), Kind.Factory, emptyList()))
            module.register(listFactory)
            Definition(module, listFactory)
            val similarTransactionsFactory = FactoryInstance(BeanDefinition(rootQualifier, SimilarTransactionsViewModel::class, null, LoanViewModelFactory(), Kind.Factory, emptyList()))
            module.register(similarTransactionsFactory)
            Definition(module, similarTransactionsFactory)
            val spendingSummaryFactory = FactoryInstance(BeanDefinition(rootQualifier, SpendingSummaryViewModel::class, null, SpendingSummaryViewModelFactory(), Kind.Factory, emptyList()))
            module.register(spendingSummaryFactory)
            Definition(module, spendingSummaryFactory)
            val launchFactory = FactoryInstance(BeanDefinition(rootQualifier, LaunchViewModel::class, null, AccountViewModelFactory(), Kind.Factory, emptyList()))
            module.register(launchFactory)
            Definition(module, launchFactory)
            val comparisonFactory = FactoryInstance(BeanDefinition(rootQualifier, ComparisonViewModel::class, null, ComparisonViewModelFactory(), Kind.Factory, emptyList()))
            module.register(comparisonFactory)
            Definition(module, comparisonFactory)
            val transactionsFactory = FactoryInstance(BeanDefinition(rootQualifier, TransactionsViewModel::class, null, TransactionsViewModelFactory(), Kind.Factory, emptyList()))
            module.register(transactionsFactory)
            Definition(module, transactionsFactory)
            val expensesChartFactory = FactoryInstance(BeanDefinition(rootQualifier, ExpensesChartViewModel::class, null, ExpensesChartViewModelFactory(), Kind.Factory, emptyList()))
            module.register(expensesChartFactory)
            Definition(module, expensesChartFactory)
            val torlaDexFactory = FactoryInstance(BeanDefinition(rootQualifier, TorlaDexViewModel::class, null, TorlaDexViewModelFactory(), Kind.Factory, emptyList()))
            module.register(torlaDexFactory)
            Definition(module, torlaDexFactory)
            // This is the imported expenses.IncomeViewModel.
            val incomeFactory = FactoryInstance(BeanDefinition(rootQualifier, IncomeViewModel::class, null, IncomeViewModelFactory(), Kind.Factory, emptyList()))
            module.register(incomeFactory)
            Definition(module, incomeFactory)
            val settingsOnboardingFactory = FactoryInstance(BeanDefinition(rootQualifier, SettingsOnboardingViewModel::class, null, ScreenModelFactory(), Kind.Factory, emptyList()))
            module.register(settingsOnboardingFactory)
            Definition(module, settingsOnboardingFactory)
            val consentFactory = FactoryInstance(BeanDefinition(rootQualifier, ConsentViewModel::class, null, PresenterFactory(), Kind.Factory, emptyList()))
            module.register(consentFactory)
            Definition(module, consentFactory)
            // The fully qualified pfm.income.IncomeViewModel is a different class from the
            // imported expenses.IncomeViewModel registered just above. The two definitions differ
            // by bean class and are not a duplicate.
            val pfmIncomeFactory = FactoryInstance(BeanDefinition(rootQualifier, pfm.income.IncomeViewModel::class, null, ClientFactory(), Kind.Factory, emptyList()))
            module.register(pfmIncomeFactory)
            Definition(module, pfmIncomeFactory)
            // The branch returns Unit only after all of its definitions have been registered.
            Unit
        }
        else -> {
            // Reached for every moduleIndex other than 0 to 3, so p1 must be a FactoryRegistry
            // here as well.
            val module = p1 as FactoryRegistry
            val rootQualifier = ScopeRegistry.rootQualifier
            // The four definitions starting here are singletons: one shared instance each per
            // registry.
            module.register(SingleInstance(BeanDefinition(rootQualifier, ListRepository::class, null, ServiceDefinitions(7), Kind.Singleton, emptyList())))
            // DataDefinitions here is the imported app.di.DataDefinitions. The
            // NotificationConsentStore line below uses app.di10.DataDefinitions, which is a
            // different class.
            module.register(SingleInstance(BeanDefinition(rootQualifier, OrderApi::class, null, DataDefinitions(6), Kind.Singleton, emptyList())))
            module.register(SingleInstance(BeanDefinition(rootQualifier, AppInfo::class, null, DependencyDefinitions(0.toByte(), 5), Kind.Singleton, emptyList())))
            module.register(SingleInstance(BeanDefinition(rootQualifier, NotificationConsentHandler::class, null, BeanFactories(6), Kind.Singleton, emptyList())))
            // ProfileProvider is a factory kind among singletons, so its factory runs again on
            // each lookup.
            module.register(FactoryInstance(BeanDefinition(rootQualifier, ProfileProvider::class, null, AppDefinitions(4), Kind.Factory, emptyList())))
            // The consent store is a singleton, so this registry shares one consent store
            // instance.
            module.register(SingleInstance(BeanDefinition(rootQualifier, NotificationConsentStore::class, null, app.di10.DataDefinitions(4), Kind.Singleton, emptyList())))
            // The push registration (token and channel id) the notification enforcement screen sends; read anew each time.
            module.register(FactoryInstance(BeanDefinition(rootQualifier, app.account2.UaRegistration::class, null, app.di2.AppDependencyDefinitions(3), Kind.Factory, emptyList())))
            // The factory objects used from here to the end take the same constructor shapes as
            // the ones in branch 3, but with different integer arguments. That makes them separate
            // instances of the same factory classes.
            module.register(FactoryInstance(BeanDefinition(rootQualifier, NavigationProvider::class, null, MapperFactory(5), Kind.Factory, emptyList())))
            module.register(FactoryInstance(BeanDefinition(rootQualifier, RetryFlagProvider::class, null, ServiceFactory(0.toByte(), 7), Kind.Factory, emptyList())))
            // consent2.ConsentViewModel is fully qualified because the imported ConsentViewModel
            // is consent.ConsentViewModel. That one is registered in branch 3, so the two
            // registrations name distinct classes.
            module.register(FactoryInstance(BeanDefinition(rootQualifier, consent2.ConsentViewModel::class, null, ModuleDefinition(0, 7), Kind.Factory, emptyList())))
            module.register(FactoryInstance(BeanDefinition(rootQualifier, ConsentStatusViewModel::class, null, DefinitionLambda(0.toByte(), 11), Kind.Factory, emptyList())))
            // As in the other registration branches, the result is Unit once the last definition
            // has been registered.
            Unit
        }
    }
}
