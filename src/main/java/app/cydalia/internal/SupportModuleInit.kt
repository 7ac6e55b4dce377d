/*
 * A kind-selected function object: kind 0 only checks that its argument is a Boolean, and kind 1
 * wraps a nullable Int in a ResultHolder. Every other kind registers three factory definitions on
 * a FactoryRegistry. Each registration builds a BeanDefinition on the root scope qualifier with
 * Kind.Factory, wraps it in FactoryInstance and declares it.
 */
package app.cydalia.internal

import app.di10.AppDefinitions
import app.di10.DataDefinitions
import app.di12.BeanDefinition
import org.koin.core.definition.Kind
import app.di14.FactoryInstance
import app.solo.migration.BundleSource
import app.registry2.FactoryRegistry
import nb.features.support.view.SupportMessages
import results.ResultHolder
import scopes.RootScope
import shareddi.SharedDefinitions
import app.whatsnew3.WhatsNewProvider
import app.whatsnew4.WhatsNewDependencies

class SupportModuleInit(val kind: Int) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        // No branch throws for an unknown kind: 2, -1 or any value besides 0 and 1 takes the
        // registration branch, so o must then be a FactoryRegistry.
        return when (kind) {
            0 -> {
                o as Boolean
                val viewType = SupportMessages.VIEW_TYPE
                Unit
            }
            1 -> {
                // A non-Int argument throws; null returns null, and 5 gives ResultHolder(5).
                val number = o as Int?
                if (number != null) ResultHolder(number) else null
            }
            else -> {
                // registers the support module's factory definitions
                val module = o as FactoryRegistry
                val whatsNewConfigDefinition = AppDefinitions(3)
                val rootQualifier = RootScope.qualifier
                // Kind.Factory on all three means each request builds a new instance rather than
                // sharing one.
                val factoryKind = Kind.Factory
                val whatsNewConfigBean = BeanDefinition(
                    rootQualifier, WhatsNewProvider::class, null, whatsNewConfigDefinition, factoryKind, emptyList()
                )
                val whatsNewConfigFactory = FactoryInstance(whatsNewConfigBean)
                module.declare(whatsNewConfigFactory)

                val bundleSourceDefinition = DataDefinitions(3)
                val bundleSourceBean = BeanDefinition(
                    rootQualifier, BundleSource::class, null, bundleSourceDefinition, factoryKind, emptyList()
                )
                val bundleSourceFactory = FactoryInstance(bundleSourceBean)
                module.declare(bundleSourceFactory)

                val dependenciesDefinition = SharedDefinitions(4)
                val dependenciesBean = BeanDefinition(
                    rootQualifier, WhatsNewDependencies::class, null, dependenciesDefinition, factoryKind, emptyList()
                )
                val dependenciesFactory = FactoryInstance(dependenciesBean)
                module.declare(dependenciesFactory)
                Unit
            }
        }
    }
}
