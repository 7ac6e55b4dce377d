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
                val module = arg as wr.a_2
                val paymentDefinitions = PaymentModuleDefinitions(0.toByte(), 2)
                val rootQualifier = zr.b_2.e
                val singleton = rr.c_2.Singleton
                val connectorFactory = ur.e_2(
                    rr.a_2(rootQualifier, ConsentEventHandler::class, null, paymentDefinitions, singleton, emptyList())
                )
                module.indexPrimaryType(connectorFactory)
                val coreDefinitions = CoreServiceDefinitions(2)
                val eventHandlerFactory = ur.e_2(
                    rr.a_2(rootQualifier, FeatureDataSource::class, null, coreDefinitions, singleton, emptyList())
                )
                module.indexPrimaryType(eventHandlerFactory)
                val coreFactory = DefinitionFactory(0.toByte(), 2)
                val dataSourceFactory = ur.e_2(
                    rr.a_2(rootQualifier, ConsentCache::class, null, coreFactory, singleton, emptyList())
                )
                module.indexPrimaryType(dataSourceFactory)
                return Unit
            }
            // Unwraps an Entry to its value.
            3 -> return (arg as Map.Entry<*, *>).value
            4 -> {
                val scope = arg as Br.b_2
                // Unlike kind 1, this factory is scoped to the scope's qualifier instead of the root qualifier.
                val scopedDefinition = WalletScopedFactory()
                val factory = ur.d_2(
                    rr.a_2(scope.scopeQualifier, HostViewState::class, null, scopedDefinition, rr.c_2.Scoped, emptyList())
                )
                val module = scope.module
                module.indexPrimaryType(factory)
                rr.d_2(module, factory)
                return Unit
            }
            else -> return (arg as FileInfo).name
        }
    }
}
