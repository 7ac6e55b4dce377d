/*
 * Packs eight unrelated one-argument callbacks into one Function1, and the index given at
 * construction picks which branch runs. The caller must pair each index with the argument type
 * that branch casts to. Branch 0 tunes a kotlinx.serialization JsonBuilder, while branch 3 and the
 * fallback branch add Koin definitions to a Module. Those definitions all go into the root scope
 * and are indexed under their primary type, and bind then adds any secondary types. The Suppress
 * annotation lets the file reach members that are not normally visible from this module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bootstrap

import androidx.compose.foundation.layout.f_2
import androidx.compose.ui.Modifier
import app.di.modules.DisputeViewModel
import app.common.features.DependencyDefinitions
import app.common.features.DependencyDefinitionsExtra
import app.di2.ServiceDefinitions2
import app.deeplink.ResultHandler
import app.di2.KoinDefinitionLambda
import app.enrolment.EnrolmentViewModel
import app.insights3.ProductRepository
import app.product2.TinkProduct
import app.navigation4.ChatController
import app.navigation4.ChatDefinitions
import app.navigation4.ChatRouter
import app.navigation4.ChatStore
import app.navigation4.DeepLinkHandler
import app.navigation7.ExchangeFormatter
import app.navigation7.NavigationPermissionChecker
import app.ui.button.ButtonGroupScope
import mellenix.MelleNixApi
import mellenix.EnrolmentDataSource
import mellenix.EnrolmentRepository as MelleNixEnrolmentRepository
import mellenix.enrolment.EnrolmentApi
import mellenix.enrolment.EnrolmentRepository
import mellenix.enrolment.EnrolmentRepositoryImpl
import di.factories.AccountServiceFactory
import di.factories.ServiceFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import app.scope.ScopeRegistry
import org.koin.dsl.bind
import kotlinx.serialization.json.JsonBuilder

/**
 * Several small lambdas in one class; [index] selects which one runs:
 * the Json setup, the chat and enrolment Koin modules and a few helpers.
 */
class AppInitializers(@JvmField val index: Int) : Function1<Any?, Any> {

    /**
     * OptIn is required because indexPrimaryType and the instance factories are internal Koin API.
     * Passing an argument of the wrong type for the chosen index throws ClassCastException.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(o: Any?): Any {
        return when (index) {
            0 -> {
                val builder = o as JsonBuilder;
                // Unknown JSON fields are skipped instead of failing decoding.
                builder.ignoreUnknownKeys = true;
                // Null properties are left out when encoding, and missing nullable fields decode
                // as null.
                builder.explicitNulls = false;
                // A null for a non-nullable field, or an unknown enum value, falls back to the
                // property's default value.
                builder.coerceInputValues = true;
                Unit;
            }
            // No-op: the argument is ignored.
            1 -> Unit;
            // Constant predicate: true for any input, null included.
            2 -> true;
            3 -> {
                val module = o as Module;
                // An empty secondary-type list and a null qualifier mean each definition below is
                // unnamed and is found only by its own class until bind adds more types.
                val rootQualifier = ScopeRegistry.rootScopeQualifier;
                val singletonKind = Kind.Singleton;
                // Singleton kind with SingleInstanceFactory means the instance is built on first
                // resolution and then reused.
                val navigationPermissionChecker = SingleInstanceFactory(BeanDefinition(rootQualifier, NavigationPermissionChecker::class, null, KoinDefinitionLambda(KoinDefinitionLambda.KIND_NAVIGATION_AVAILABILITY), singletonKind, emptyList()));
                // Without this step the definition is in the module but cannot be looked up by its
                // class.
                module.indexPrimaryType(navigationPermissionChecker);
                val chatStore = SingleInstanceFactory(BeanDefinition(rootQualifier, ChatStore::class, null, ServiceDefinitions2(0.toByte(), 5), singletonKind, emptyList()));
                module.indexPrimaryType(chatStore);
                // The pre-filled payment launcher is PaymentNavigator, the one ChatController of the tree (kind 4 of
                // KoinDefinitionLambda is a composable and threw a ClassCastException here).
                val chatController = SingleInstanceFactory(BeanDefinition<ChatController>(rootQualifier, ChatController::class, null, { _ -> app.navigation4.PaymentNavigator(get(), get()) }, singletonKind, emptyList()));
                // Registered under ChatController only, so this definition does not make
                // PaymentNavigator resolvable by its own class.
                module.indexPrimaryType(chatController);
                val chatRouter = SingleInstanceFactory(BeanDefinition(rootQualifier, ChatRouter::class, null, DependencyDefinitions(4), singletonKind, emptyList()));
                module.indexPrimaryType(chatRouter);
                val exchangeFormatter = SingleInstanceFactory(BeanDefinition(rootQualifier, ExchangeFormatter::class, null, DependencyDefinitionsExtra(3), singletonKind, emptyList()));
                module.indexPrimaryType(exchangeFormatter);
                val factoryKind = Kind.Factory;
                // Factory kind means every get() builds a new DeepLinkHandler.
                val deepLinkHandler = FactoryInstanceFactory(BeanDefinition(rootQualifier, DeepLinkHandler::class, null, ChatDefinitions.DeepLinkHandlerFactory(), factoryKind, emptyList()));
                module.indexPrimaryType(deepLinkHandler);
                // Adds ResultHandler as a secondary type, so a request for ResultHandler also gets
                // a fresh DeepLinkHandler.
                KoinDefinition(module, deepLinkHandler).bind(ResultHandler::class);
                Unit;
            }
            4 -> {
                // The nullable cast accepts null but throws for any other non-ButtonGroupScope
                // value.
                o as ButtonGroupScope?;
                Unit;
            }
            // Returns the argument unchanged, and throws for null or for a non-String value.
            5 -> o as String;
            6 -> {
                // Predicate that is true only when the product's category is in SUPPORTED_TYPES
                // (the product filter of ProductRepository.load).
                val product = (o as TinkProduct).category;
                ProductRepository.SUPPORTED_TYPES.contains(product);
            }
            7 -> f_2.d(o as Modifier, 1.0f);
            else -> {
                // Every index outside 0 to 7, for example 8 or -1, lands here, so such an index
                // builds the enrolment module and is not rejected.
                val module = o as Module;
                val rootQualifier = ScopeRegistry.rootScopeQualifier;
                val factoryKind = Kind.Factory;
                // Factory kind means each view model request gets a new instance.
                val melleNixViewModel = FactoryInstanceFactory(BeanDefinition(rootQualifier, DisputeViewModel::class, null, KoinDefinitionLambda(KoinDefinitionLambda.KIND_CLICK_TO_PAY_ELIGIBILITY), factoryKind, emptyList()));
                module.indexPrimaryType(melleNixViewModel);
                val enrolmentViewModel = FactoryInstanceFactory(BeanDefinition(rootQualifier, EnrolmentViewModel::class, null, ServiceDefinitions2(0.toByte(), 12), factoryKind, emptyList()));
                module.indexPrimaryType(enrolmentViewModel);
                val repository = FactoryInstanceFactory(BeanDefinition(rootQualifier, EnrolmentRepositoryImpl::class, null, ServiceFactory(), factoryKind, emptyList()));
                module.indexPrimaryType(repository);
                // Code that asks for the EnrolmentRepository interface receives a new
                // EnrolmentRepositoryImpl.
                KoinDefinition(module, repository).bind(EnrolmentRepository::class);
                // The alias separates mellenix.EnrolmentRepository from
                // mellenix.enrolment.EnrolmentRepository, which share a simple name.
                val dataSource = FactoryInstanceFactory(BeanDefinition(rootQualifier, MelleNixEnrolmentRepository::class, null, AccountServiceFactory(), factoryKind, emptyList()));
                module.indexPrimaryType(dataSource);
                // The same factory also answers requests for EnrolmentDataSource.
                KoinDefinition(module, dataSource).bind(EnrolmentDataSource::class);
                val singletonKind = Kind.Singleton;
                // The API objects are singletons, so one instance of each is shared by every
                // factory-built consumer.
                val enrolmentApi = SingleInstanceFactory(BeanDefinition(rootQualifier, EnrolmentApi::class, null, KoinDefinitionLambda(12), singletonKind, emptyList()));
                module.indexPrimaryType(enrolmentApi);
                val melleNixApi = SingleInstanceFactory(BeanDefinition(rootQualifier, MelleNixApi::class, null, DependencyDefinitions(9), singletonKind, emptyList()));
                module.indexPrimaryType(melleNixApi);
                Unit;
            }
        }
    }
}
