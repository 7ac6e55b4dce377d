/*
 * A function object whose behaviour is fixed by kind: some kinds only type-check their argument,
 * one applies shared semantics to a Compose semantics receiver, two fill a FactoryRegistry with
 * dependency definitions, and one returns a constant. The registration kinds build each entry the
 * same way. A BeanDefinition on the root scope qualifier holds a definition object that creates
 * the instance, is wrapped in SingleInstance for Kind.Singleton or FactoryInstance for
 * Kind.Factory, and is passed to declare. The argument's type must match the kind, since each
 * branch casts it first.
 */
package app.cydalia.internal

import bindings.DefinitionBindings
import communications.AlertsViewModel
import communications.OsiaMessagesViewModel as CustomerMessagesViewModel
import app.di12.BeanDefinition
import org.koin.core.definition.Kind
import definitions.BoundDefinition
import app.di2.FeatureDefinitions
import app.payment.di.ServiceFactoryC
import app.payment.di.ServiceFactoryB
import app.chat2.MessageRepository as CommonFeatures
import torladex.data.TorlaDexApi
import torladex.data.TorlaDexRepository
import torladex.data.TorlaDexSource
import app.di14.FactoryInstance
import app.di14.SingleInstance
import app.registry2.FactoryRegistry
import nb.features.support.view.SupportNewMessage
import app.lazy.ProfileProvider
import app.lazy.SettingsProvider2 as SettingsProvider
import scopes.RootScope
import screendi.ScreenDefinitions
import semantics.SemanticsHelper
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import shareddi.SharedDefinitions
import app.list.GetDisturbanceMessagesUseCase
import app.list.ShowCustomerMessageUseCase
import viewmodeldi.ViewModelDefinitions

/**
 * The kind picks the body. Kinds 3 and 4 declare definitions on a ModuleDefinition. Kind 5 returns
 * a constant. Kinds above 5 were merged in from the Kotlin library (see SupportDiModulesLibraryArms.kt).
 */
class SupportDiModules(val kind: Int) : (Any?) -> Any? {

    /**
     * Any kind outside 0 to 5 reaches the last branch and throws, so kind 7 fails with the message
     * No support module kind 7.
     */
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> {
                // A null or non-Boolean argument throws here; otherwise this kind has no effect
                // and returns Unit.
                o as Boolean
                val viewType = SupportNewMessage.VIEW_TYPE
                Unit
            }
            1 -> {
                val scope = o as SemanticsPropertyReceiver
                // Delegates to SemanticsHelper, which gets the same receiver to set properties on;
                // its result is discarded and Unit returned.
                SemanticsHelper.applySemantics(scope)
                Unit
            }
            2 -> {
                // Only the cast; the receiver is left untouched.
                o as SemanticsPropertyReceiver
                Unit
            }
            3 -> {
                // support singletons followed by the use case factories
                val module = o as FactoryRegistry
                val settingsDefinition = SharedDefinitions(0)
                // Every definition in this kind and in kind 4 is registered under this same root
                // scope qualifier, read once here.
                val rootQualifier = RootScope.qualifier
                val singletonKind = Kind.Singleton
                // Kind.Singleton means the container creates one settings provider and reuses it
                // for every request.
                val settingsBean = BeanDefinition(
                    rootQualifier, SettingsProvider::class, null, settingsDefinition, singletonKind, emptyList()
                )
                val settingsSingle = SingleInstance(settingsBean)
                module.declare(settingsSingle)

                // Each bean carries its own definition object; this code only picks which one and
                // never calls it itself.
                val profileDefinition = app.fixedterm.ServiceFactory(0.toByte(), 2)
                val profileBean = BeanDefinition(
                    rootQualifier, ProfileProvider::class, null, profileDefinition, singletonKind, emptyList()
                )
                val profileSingle = SingleInstance(profileBean)
                module.declare(profileSingle)

                val alertsDefinition = ViewModelDefinitions(0.toByte(), 3)
                val alertsBean = BeanDefinition(
                    rootQualifier, AlertsViewModel::class, null, alertsDefinition, singletonKind, emptyList()
                )
                val alertsSingle = SingleInstance(alertsBean)
                module.declare(alertsSingle)

                val messagesDefinition = ScreenDefinitions(0.toByte(), 5)
                val messagesBean = BeanDefinition(
                    rootQualifier, CustomerMessagesViewModel::class, null, messagesDefinition, singletonKind, emptyList()
                )
                val messagesSingle = SingleInstance(messagesBean)
                module.declare(messagesSingle)

                val featuresDefinition = FeatureDefinitions(4)
                val featuresBean = BeanDefinition(
                    rootQualifier, CommonFeatures::class, null, featuresDefinition, singletonKind, emptyList()
                )
                val featuresSingle = SingleInstance(featuresBean)
                module.declare(featuresSingle)

                val disturbanceDefinition = ServiceFactoryB(2)
                // The two use cases below switch to Kind.Factory, so each resolution builds a new
                // instance instead of sharing one.
                val factoryKind = Kind.Factory
                val disturbanceBean = BeanDefinition(
                    rootQualifier, GetDisturbanceMessagesUseCase::class, null, disturbanceDefinition, factoryKind, emptyList()
                )
                val disturbanceFactory = FactoryInstance(disturbanceBean)
                module.declare(disturbanceFactory)

                val customerMessageDefinition = ServiceFactoryC(1)
                val customerMessageBean = BeanDefinition(
                    rootQualifier, ShowCustomerMessageUseCase::class, null, customerMessageDefinition, factoryKind, emptyList()
                )
                val customerMessageFactory = FactoryInstance(customerMessageBean)
                module.declare(customerMessageFactory)
                Unit
            }
            4 -> {
                val module = o as FactoryRegistry
                val apiDefinition = SharedDefinitions(1)
                val rootQualifier = RootScope.qualifier
                val singletonKind = Kind.Singleton
                val apiBean = BeanDefinition(
                    rootQualifier, TorlaDexApi::class, null, apiDefinition, singletonKind, emptyList()
                )
                val apiSingle = SingleInstance(apiBean)
                module.declare(apiSingle)

                val repositoryDefinition = app.fixedterm.ServiceFactory(0.toByte(), 3)
                val repositoryBean = BeanDefinition(
                    rootQualifier, TorlaDexRepository::class, null, repositoryDefinition, singletonKind, emptyList()
                )
                val repositorySingle = SingleInstance(repositoryBean)
                // The repository must be declared before the binding below, which wraps this same
                // SingleInstance together with the module.
                module.declare(repositorySingle)
                // the repository is also exposed as the source interface
                DefinitionBindings.bind(BoundDefinition(module, repositorySingle), TorlaDexSource::class)
                // Returns Unit, as kinds 0 to 4 all do; only kind 5 returns a value.
                Unit
            }
            // Returns this Long whatever the argument is, null included.
            5 -> 200L
            // Kinds above 5 (a Kotlin time lambda over a Char) are in SupportDiModulesLibraryArms.kt.
            else -> throw IllegalArgumentException("No support module kind $kind")
        }
    }
}
