/*
 * Implements one generic function whose behaviour depends on the id given at construction. Id 0
 * tests a provider for open-banking access, and ids 1 and 2 register Koin definitions into a
 * module and return Unit. Id 3 tests a menu group for the faq-question type, id 4 lowercases a
 * string, and any other id returns an instrument's name. Callers must pass the argument type their
 * id expects, because each branch casts with as and a mismatched argument throws
 * ClassCastException.
 */
package app.consent4

import app.analytics2.TrackingListener
import app.bootstrap.CoreDefinitions
import app.bootstrap.ServiceDefinitions
import app.chat.KoinModuleDefinitions
import com.airbnb.deeplinkdispatch.BaseRegistry
import app.deeplink.PaymentQualifierKey
import dalsavia.tracking.DalsaViaService
import dalsavia.tracking.DalsaViaTracker
import dalsavia.tracking.RemoteDalsaViaService
import dalsavia.tracking.TrackingApi
import java.util.Locale
import session.MeetingSession as MeetingClient
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import app.scope.ScopeRegistry
import org.koin.dsl.bind
import app.portfolio2.Instrument
import provider.ProviderDetails
import provider.ProviderType
import search2.MenuGroup
import app.altetec.OnlineMeetingService
import tracking.TrackingModule
import app.storage.AppUtils

// Several unrelated lambdas share this class; [id] selects which one runs.
class ConsentSwitchLambda(val id: Int) : (Any?) -> Any? {
    /**
     * The opt-in covers the Koin internal API that branches 1 and 2 use to build and index
     * definitions by hand.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(obj: Any?): Any? {
        return when (id) {
            // AuthErrorChecker uses this branch as its provider filter, and it returns a Boolean.
            0 -> {
                val details = obj as ProviderDetails
                details.accessType == ProviderType.OPEN_BANKING
            }
            // Registers TrackingApi and DalsaViaTracker as root-scope singletons and
            // RemoteDalsaViaService as a factory, so each lookup gets a new instance.
            1 -> {
                val module = obj as Module
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                // Every definition here is tied to the root scope qualifier with no name qualifier
                // and no secondary types, and extra bindings are added separately with bind.
                val apiDefinition = BeanDefinition(rootQualifier, TrackingApi::class, null, ServiceDefinitions(0.toByte(), 6), Kind.Singleton, emptyList())
                val apiFactory = SingleInstanceFactory(apiDefinition)
                // indexPrimaryType registers each factory in the module under its definition's
                // primary class.
                module.indexPrimaryType(apiFactory)
                val serviceDefinition = BeanDefinition(rootQualifier, RemoteDalsaViaService::class, null, TrackingModule.RemoteServiceDefinition(), Kind.Factory, emptyList())
                val serviceFactory = FactoryInstanceFactory(serviceDefinition)
                module.indexPrimaryType(serviceFactory)
                // Also exposes the remote service under DalsaViaService, resolved through
                // the same factory.
                KoinDefinition(module, serviceFactory) bind DalsaViaService::class
                val trackerDefinition = BeanDefinition(rootQualifier, DalsaViaTracker::class, null, TrackingModule.TrackerDefinition(), Kind.Singleton, emptyList())
                val trackerFactory = SingleInstanceFactory(trackerDefinition)
                module.indexPrimaryType(trackerFactory)
                KoinDefinition(module, trackerFactory) bind TrackingListener::class
                Unit
            }
            // Registers the meeting service and the meeting client as singletons, plus a
            // BaseRegistry factory named by the ONLINE_MEETING tag, which keeps it apart from
            // other BaseRegistry definitions.
            2 -> {
                val moduleRegistry = obj as Module
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                val meetingServiceDefinition = BeanDefinition(rootQualifier, OnlineMeetingService::class, null, ServiceDefinitions(0.toByte(), 9), Kind.Singleton, emptyList())
                moduleRegistry.indexPrimaryType(SingleInstanceFactory(meetingServiceDefinition))
                val clientDefinition = BeanDefinition(rootQualifier, MeetingClient::class, null, CoreDefinitions(5), Kind.Singleton, emptyList())
                moduleRegistry.indexPrimaryType(SingleInstanceFactory(clientDefinition))
                // The tag becomes this definition's qualifier, so lookups for this registry must
                // supply the same qualifier.
                val name2 = AppUtils.enumToTag(PaymentQualifierKey.ONLINE_MEETING)
                val companion = KoinModuleDefinitions(3)
                val registryDefinition = BeanDefinition(rootQualifier, BaseRegistry::class, name2, companion, Kind.Factory, emptyList())
                moduleRegistry.indexPrimaryType(FactoryInstanceFactory(registryDefinition))
                Unit
            }
            3 -> {
                val searchItems = obj as MenuGroup
                searchItems.type == "faq-question"
            }
            4 -> {
                val value = obj as String
                value.lowercase(Locale.ROOT)
            }
            else -> {
                val instrument = obj as Instrument
                instrument.name
            }
        }
    }
}
