/*
 * Acts as a single function whose work depends on kind: 0 casts its argument to a String and
 * returns it, 1 fills a Koin module with singleton and factory bean definitions for repositories,
 * services, view models and presenters, and any other kind registers one factory. Each
 * registration builds a BeanDefinition by hand from a class and a definition object made with
 * small integer arguments, wraps it in an instance factory and indexes it straight into the
 * module. That internal Koin call is why the file opts in to KoinInternalApi, and the module has
 * to be filled before Koin resolves any of these types.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.di.modules

import app.common.features.ModuleDefinitions
import app.common.features.ServiceDefinitions
import app.config.filters.PaymentActionFetcher
import app.cydalia.internal.BeanFactories
import data.repo.CategoryRepository
import data.repo.SummaryRepository
import data.repo.TransactionRepository
import app.deeplink.PaymentQualifierKey
import app.di.DataDefinitions
import app.di.DependencyDefinitions
import app.di.ServiceDefinitions as DiServiceDefinitions
import app.di10.AppDefinitions
import app.di10.DataDefinitions as AppDataDefinitions
import app.di3.ModuleDefinitions as DiModuleDefinitions
import app.di5.ModuleDefinition
import app.directdebit.api.PolicyChecker
import app.fixedterm.ServiceFactory
import app.handlers.ModuleFactoryLambda
import app.limits.DirectDebitViewModel
import app.limits.InsightsViewModel
import app.limits.StatementsViewModel
import app.limits.SolraBexViewModel
import app.limits.SolraBexViewModel2
import app.pelrivan.PaymentRequestService
import app.pelrivan.PaymentsCache
import app.payment.di.PaymentDefinitions
import app.payment.di.RepositoryDefinitions
import app.payment.form.PaymentFormPresenter2
import app.payment3.PaymentSubmitter
import app.payments3.PaymentsDefinitions.PaymentsScreenFactory
import app.payments3.PaymentsDefinitions.PaymentsServiceFactory
import app.payments3.PaymentsDefinitions.PaymentsViewModelFactory
import app.share.ShareHandler
import app.solo.migration.BiometricFlagProvider
import app.storage.AppUtils
import app.swish.ModelProvider
import app.solrabex.AnalyticsTracker
import app.ui.util.ContextHolder
import com.airbnb.deeplinkdispatch.BaseRegistry
import bramevio.MapperFactory
import di.modules.KoinDefinitionFactory
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module

/** Module setup lambdas; [kind] selects which one runs. */
class DiModuleInitializer(@JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * Returns the argument itself for kind 0 and Unit for every other kind, so callers get no
     * module back.
     */
    override fun invoke(argument: Any?): Any? {
        // Any kind other than 0 or 1, for example 2 or -1, takes the else branch.
        when (kind) {
            0 -> {
                // A null or non-String argument throws here, and a string comes back unchanged.
                val value = argument as String
                return value
            }
            1 -> {
                // The argument must be a Module module, otherwise the cast throws before anything
                // is registered.
                val module = argument as Module
                // Both this branch and the else branch pass this same scope value to every
                // definition, so all of their beans share one scope qualifier.
                val scope = zr.b_2.e
                // Every Singleton entry below is wrapped by SingleInstanceFactory and every Factory entry by
                // FactoryInstanceFactory; a new entry must keep its kind and wrapper paired the same way.
                val singleKind = Kind.Singleton

                // Every entry passes an empty secondary type list, and indexPrimaryType records
                // only the primary class with its qualifier, so each bean resolves by its exact
                // class and not through a supertype or interface.
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scope, TransactionRepository::class, null, BeanFactories(0.toByte(), 3), singleKind, emptyList())))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scope, PaymentRequestService::class, null, PaymentDefinitions(7), singleKind, emptyList())))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scope, CategoryRepository::class, null, RepositoryDefinitions(4), singleKind, emptyList())))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scope, AnalyticsTracker::class, null, ModuleDefinitions(8), singleKind, emptyList())))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scope, SummaryRepository::class, null, ServiceDefinitions(5), singleKind, emptyList())))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scope, PolicyChecker::class, null, KoinDefinitionFactory(7), singleKind, emptyList())))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scope, ModelProvider::class, null, DiModuleDefinitions(0.toByte(), 7), singleKind, emptyList())))

                // From here on most entries are Factory, which builds a new instance on each
                // request, while the Singleton entries mixed in among them, PaymentActionFetcher
                // and PaymentsCache, create one instance on first request and reuse it.
                val factoryKind = Kind.Factory
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scope, ContextHolder::class, null, DiServiceDefinitions(4), factoryKind, emptyList())))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scope, ShareHandler::class, null, DataDefinitions(3), factoryKind, emptyList())))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scope, PaymentActionFetcher::class, null, DependencyDefinitions(0.toByte(), 3), singleKind, emptyList())))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scope, StatementsViewModel::class, null, AppDefinitions(1), factoryKind, emptyList())))

                // The factory is kept in a local so the same object is both indexed and wrapped in
                // a KoinDefinition, and the KoinDefinition result is thrown away, as in the two
                // similar steps below.
                val insightsFactory = FactoryInstanceFactory(BeanDefinition(scope, InsightsViewModel::class, null, PaymentsViewModelFactory(), factoryKind, emptyList()))
                module.indexPrimaryType(insightsFactory)
                // Definition handle for the registered factory; no further options are applied.
                KoinDefinition(module, insightsFactory)

                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scope, DirectDebitViewModel::class, null, AppDataDefinitions(1), factoryKind, emptyList())))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scope, SolraBexViewModel2::class, null, MapperFactory(2), factoryKind, emptyList())))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scope, SolraBexViewModel::class, null, ServiceFactory(0.toByte(), 5), factoryKind, emptyList())))

                val presenterFactory = FactoryInstanceFactory(BeanDefinition(scope, PaymentFormPresenter2::class, null, PaymentsScreenFactory(), factoryKind, emptyList()))
                module.indexPrimaryType(presenterFactory)
                KoinDefinition(module, presenterFactory)

                val qualifierTag = AppUtils.enumToTag(PaymentQualifierKey.PAYMENT)
                // BaseRegistry is the only entry in this file registered with a qualifier, so a
                // lookup without the tag derived from PaymentQualifierKey.PAYMENT will not find
                // it.
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scope, BaseRegistry::class, qualifierTag, ModuleDefinition(0.toByte(), 5), factoryKind, emptyList())))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scope, PaymentsCache::class, null, ModuleFactoryLambda(0.toByte(), 8), singleKind, emptyList())))

                val submitterFactory = FactoryInstanceFactory(BeanDefinition(scope, PaymentSubmitter::class, null, PaymentsServiceFactory(), factoryKind, emptyList()))
                module.indexPrimaryType(submitterFactory)
                KoinDefinition(module, submitterFactory)
                // Registrations run in order, so an exception partway through leaves the earlier
                // entries already indexed in the module.
                return Unit
            }
            else -> {
                // The same Module cast applies here, so a non-module argument throws.
                val module = argument as Module
                // This branch registers only BiometricFlagProvider, as a Factory with no
                // qualifier, in the same scope as kind 1.
                module.indexPrimaryType(
                    FactoryInstanceFactory(BeanDefinition(zr.b_2.e, BiometricFlagProvider::class, null, ModuleDefinitions(9), Kind.Factory, emptyList())),
                )
                return Unit
            }
        }
    }
}
