@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.welleza.groundsofdispute

import app.appbar.HostViewState
import app.consent7.ConsentCache
import app.consent7.ConsentEventHandler
import app.consent7.FeatureDataSource
import app.payment.di.CoreServiceDefinitions
import app.dispatch4.DefinitionFactory
import app.payment.di.PaymentModuleDefinitions
import app.util.Some
import app.wallet.WalletScopedFactory
import org.koin.dsl.ScopeDSL
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module

/**
 * One class serves several callbacks; kind picks the branch, and any kind outside 0 to 4 reads
 * an attachment's (FileInfo's) name. Kind 2 (a Compose layout placement block) is in
 * ModuleLambdaLibraryArms.kt.
 */
internal class ModuleLambda(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // A null pair yields null rather than Some; any other type throws
                // ClassCastException.
                val pair = arg as Pair<*, *>?
                return if (pair != null) Some(pair) else null
            }
            1 -> {
                // Registers three singleton factories under the root qualifier, in this order:
                // ConsentEventHandler, FeatureDataSource (the ConsentRepository) and ConsentCache,
                // the types their definitions build.
                val module = arg as Module
                val paymentDefinitions = PaymentModuleDefinitions(0.toByte(), 2)
                val rootQualifier = zr.b_2.e
                val singleton = Kind.Singleton
                val connectorFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, ConsentEventHandler::class, null, paymentDefinitions, singleton, emptyList())
                )
                module.indexPrimaryType(connectorFactory)
                val coreDefinitions = CoreServiceDefinitions(2)
                val eventHandlerFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, FeatureDataSource::class, null, coreDefinitions, singleton, emptyList())
                )
                module.indexPrimaryType(eventHandlerFactory)
                val coreFactory = DefinitionFactory(0.toByte(), 2)
                val dataSourceFactory = SingleInstanceFactory(
                    BeanDefinition(rootQualifier, ConsentCache::class, null, coreFactory, singleton, emptyList())
                )
                module.indexPrimaryType(dataSourceFactory)
                return Unit
            }
            // Unwraps an Entry to its value.
            3 -> return (arg as Map.Entry<*, *>).value
            4 -> {
                val scope = arg as ScopeDSL
                // Unlike kind 1, this factory is scoped to the scope's qualifier instead of the root qualifier.
                val scopedDefinition = WalletScopedFactory()
                val factory = ScopedInstanceFactory(
                    BeanDefinition(scope.scopeQualifier, HostViewState::class, null, scopedDefinition, Kind.Scoped, emptyList())
                )
                val module = scope.module
                module.indexPrimaryType(factory)
                KoinDefinition(module, factory)
                return Unit
            }
            else -> return (arg as FileInfo).name
        }
    }
}
