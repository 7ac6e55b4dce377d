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

/**
 * kind picks the branch, and input must match that branch's cast or ClassCastException is thrown.
 * Any kind above 5 reads the name of an enum constant.
 */
class FunctionDispatcher(val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        when (kind) {
            // Kinds 0–2 only check the type of input and return Unit. Kind 2 also loads
            // StartTextChatBaseButton's companion and discards it.
            0 -> {
                input as wr.a_2
                return Unit
            }
            1 -> {
                input as K1.B_2
                return Unit
            }
            2 -> {
                input as Long
                StartTextChatBaseButton.Companion
                return Unit
            }
            3 -> {
                // Registers the module's singletons and factories at the root scope.
                val module = input as wr.a_2
                val dataSourceDefinition = CoreServiceDefinitions(3)
                val rootQualifier = zr.b_2.e
                // The first three definitions use Singleton and are wrapped by ur.e_2. The last
                // four use Factory and are wrapped by ur.a_2.
                val singleton = rr.c_2.Singleton
                val dataSourceBean = rr.a_2(rootQualifier, ProductDataSource::class, null, dataSourceDefinition, singleton, emptyList())
                val dataSourceFactory = ur.e_2(dataSourceBean)
                // Each wrapped bean must be added to module, or it is never registered.
                module.indexPrimaryType(dataSourceFactory)
                val flagSourceDefinition = ProductModule.FlagSourceDefinition()
                val flagSourceBean = rr.a_2(rootQualifier, PersonalizationFlagSource::class, null, flagSourceDefinition, singleton, emptyList())
                val flagSourceFactory = ur.e_2(flagSourceBean)
                module.indexPrimaryType(flagSourceFactory)
                val limitProviderDefinition = ProductModule.LimitProviderDefinition()
                val limitProviderBean = rr.a_2(rootQualifier, LimitProvider::class, null, limitProviderDefinition, singleton, emptyList())
                val limitProviderFactory = ur.e_2(limitProviderBean)
                module.indexPrimaryType(limitProviderFactory)
                val useCaseDefinition = ServiceDefinitions(0.toByte(), 8)
                val factory = rr.c_2.Factory
                val useCaseBean = rr.a_2(rootQualifier, GetProductsBySubCategoryUseCase::class, null, useCaseDefinition, factory, emptyList())
                val useCaseFactory = ur.a_2(useCaseBean)
                module.indexPrimaryType(useCaseFactory)
                val paymentStatusDefinition = BeanFactory(6)
                val paymentStatusBean = rr.a_2(rootQualifier, LabelResolver::class, null, paymentStatusDefinition, factory, emptyList())
                val paymentStatusFactory = ur.a_2(paymentStatusBean)
                module.indexPrimaryType(paymentStatusFactory)
                val productServiceDefinition = ProductModule.ServiceDefinition()
                val productServiceBean = rr.a_2(rootQualifier, ProductService::class, null, productServiceDefinition, factory, emptyList())
                val productServiceFactory = ur.a_2(productServiceBean)
                module.indexPrimaryType(productServiceFactory)
                val holderDefinition = ProductModule.HolderDefinition()
                val holderBean = rr.a_2(rootQualifier, ProductServiceHolder::class, null, holderDefinition, factory, emptyList())
                val holderFactory = ur.a_2(holderBean)
                module.indexPrimaryType(holderFactory)
                // rr.d_2 is called only with the last factory.
                rr.d_2(module, holderFactory)
                return Unit
            }
            4 -> {
                // second must be a String and first a BigDecimal. For Pair(BigDecimal("10.50"),
                // "EUR"), formatWithSymbol gets "EUR" and 10.50.
                val pair = input as Pair<*, *>
                val first = pair.first as BigDecimal
                return NumberFormats.formatWithSymbol(pair.second as String, first)
            }
            5 -> {
                // The current host view state held by the app bar's state flow.
                return (input as StateFlow<*>).value as HostViewState?
            }
            else -> return (input as Enum<*>).name
        }
    }
}
