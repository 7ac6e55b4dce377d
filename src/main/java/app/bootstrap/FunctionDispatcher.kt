/*
 * Bundles several unrelated functions behind one Function1, choosing among them by the kind fixed
 * at construction. Kind 3 fills a Koin Module with seven bean definitions, kind 4 formats a
 * BigDecimal with a symbol, and kind 5 reads a StateFlow's current value. No state is kept between
 * calls, so each result depends only on kind and input. The file-level opt-in allows the Koin
 * members marked KoinInternalApi that kind 3 uses.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.bootstrap

import app.appbar.HostViewState
import app.factories.NumberFormats
import app.share.LabelResolver
import app.nickname.ProductDataSource
import app.payment.di.CoreServiceDefinitions
import app.personalization2.PersonalizationFlagSource
import app.product.ProductService
import usecase.subcategory.ProductServiceHolder
import app.solo.migration.LimitProvider
import kotlinx.coroutines.flow.StateFlow
import finance.product.ProductModule
import java.math.BigDecimal
import nb.features.textchat.starttextchatbutton.view.StartTextChatBaseButton
import usecase.subcategory.GetProductsBySubCategoryUseCase
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module

/**
 * kind picks the branch, and input must match that branch's cast or ClassCastException is thrown.
 * Any kind above 5 reads the name of an enum constant.
 */
class FunctionDispatcher(val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        // Negative kinds also fall to the else arm, so kind -1 and kind 6 both need an Enum input.
        when (kind) {
            // Kinds 0–2 only check the type of input and return Unit. Kind 2 also loads
            // StartTextChatBaseButton's companion and discards it.
            0 -> {
                // A null input fails here with NullPointerException rather than
                // ClassCastException, because the target type is non-null. The same holds for the
                // Long cast in kind 2.
                input as Module
                return Unit
            }
            1 -> {
                input as SemanticsPropertyReceiver
                return Unit
            }
            2 -> {
                input as Long
                StartTextChatBaseButton.Companion
                return Unit
            }
            3 -> {
                // Registers the module's singletons and factories at the root scope.
                val module = input as Module
                val dataSourceDefinition = CoreServiceDefinitions(3)
                val rootQualifier = zr.b_2.e
                // The first three definitions use Singleton and are wrapped by SingleInstanceFactory. The last
                // four use Factory and are wrapped by FactoryInstanceFactory.
                val singleton = Kind.Singleton
                // The arguments are scope qualifier, primary type, no named qualifier, the
                // definition lambda, kind, and no secondary types. Each bean is therefore found by
                // its primary type alone within this scope.
                val dataSourceBean = BeanDefinition(rootQualifier, ProductDataSource::class, null, dataSourceDefinition, singleton, emptyList())
                val dataSourceFactory = SingleInstanceFactory(dataSourceBean)
                // indexPrimaryType stores the factory under a key built from type, qualifier and
                // scope. A second definition of the same type here would land on the same key.
                module.indexPrimaryType(dataSourceFactory)
                val flagSourceDefinition = ProductModule.FlagSourceDefinition()
                val flagSourceBean = BeanDefinition(rootQualifier, PersonalizationFlagSource::class, null, flagSourceDefinition, singleton, emptyList())
                val flagSourceFactory = SingleInstanceFactory(flagSourceBean)
                module.indexPrimaryType(flagSourceFactory)
                val limitProviderDefinition = ProductModule.LimitProviderDefinition()
                val limitProviderBean = BeanDefinition(rootQualifier, LimitProvider::class, null, limitProviderDefinition, singleton, emptyList())
                val limitProviderFactory = SingleInstanceFactory(limitProviderBean)
                module.indexPrimaryType(limitProviderFactory)
                val useCaseDefinition = ServiceDefinitions(0.toByte(), 8)
                val factory = Kind.Factory
                val useCaseBean = BeanDefinition(rootQualifier, GetProductsBySubCategoryUseCase::class, null, useCaseDefinition, factory, emptyList())
                // FactoryInstanceFactory builds a new instance on every resolve, whereas the
                // SingleInstanceFactory beans above keep the first instance they create.
                val useCaseFactory = FactoryInstanceFactory(useCaseBean)
                module.indexPrimaryType(useCaseFactory)
                val paymentStatusDefinition = BeanFactory(6)
                val paymentStatusBean = BeanDefinition(rootQualifier, LabelResolver::class, null, paymentStatusDefinition, factory, emptyList())
                val paymentStatusFactory = FactoryInstanceFactory(paymentStatusBean)
                module.indexPrimaryType(paymentStatusFactory)
                val productServiceDefinition = ProductModule.ServiceDefinition()
                val productServiceBean = BeanDefinition(rootQualifier, ProductService::class, null, productServiceDefinition, factory, emptyList())
                val productServiceFactory = FactoryInstanceFactory(productServiceBean)
                module.indexPrimaryType(productServiceFactory)
                val holderDefinition = ProductModule.HolderDefinition()
                val holderBean = BeanDefinition(rootQualifier, ProductServiceHolder::class, null, holderDefinition, factory, emptyList())
                val holderFactory = FactoryInstanceFactory(holderBean)
                module.indexPrimaryType(holderFactory)
                // KoinDefinition is called only with the last factory.
                KoinDefinition(module, holderFactory)
                return Unit
            }
            4 -> {
                // The pair must hold a BigDecimal first and a String second. For example,
                // Pair(BigDecimal("12.5"), "kr") passes "kr" and then 12.5, because
                // formatWithSymbol takes the symbol first.
                val pair = input as Pair<*, *>
                val first = pair.first as BigDecimal
                return NumberFormats.formatWithSymbol(pair.second as String, first)
            }
            // The value is read once at call time, so later emissions are not seen. A null state
            // passes the nullable cast, but a value of another type throws.
            5 -> {
                // The current host view state held by the app bar's state flow.
                return (input as StateFlow<*>).value as HostViewState?
            }
            else -> return (input as Enum<*>).name
        }
    }
}
