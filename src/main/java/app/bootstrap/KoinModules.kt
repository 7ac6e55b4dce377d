@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.bootstrap

import beans.BeanDefinitions
// The chat availability is the checker of the chat options (ServiceDefinitions 1 builds it).
import chat.ChatAvailabilityChecker as ChatAvailability
import app.chat.ChatLauncher
import com.airbnb.deeplinkdispatch.BaseRegistry
import deeplink.DeeplinkRegistryType
import factories.FactoryDefinitions
import features.FeatureProvider
import mwadata.MwaRepository
import mwadi.MwaDefinitions
import mwadomain.MwaInteractor
import mwadomain.MwaService
// The app's two preference stores, as NbApplicationNdhmfi.AppPreferences (KoinBeanFactories 0).
import bootstrap.PreferencesProvider as AppPreferences
import preauthconfig.PreauthCallConfig
import preauthdata.PreauthCallRepository
import preauthnotify.PreauthCallNotifier
import preauthservice.PreauthCallService
import preauthstate.PreauthCallStateHolder
import preauthtracking.PreauthCallTracker
import preauthui.PreauthCallPresenter
import registries.RegistryDefinitions
import results.ResultHolder
import search2.MenuGroup
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import org.koin.dsl.bind
import org.koin.dsl.binds
import singles.SingleDefinitions
import textchat.TextChatConfig
import textchat.TextChatNavigator
// The text chat's requests (ChatService) and its session, the connection to the chat's
// background service that the chat screens resolve.
import chat.TextChatService as TextChatRepository
import chat.ChatConnection as TextChatSession
import textchat.TextChatStorage
import textchat.TextChatTracker
import uistate.ItemState

// Module declarations and small one-argument lambdas, selected by index.
class KoinModules(@JvmField val index: Int) : (Any?) -> Any? {

    /**
     * The index picks the branch, and any index outside 0 to 6 falls to the last branch, so an
     * unknown index registers the preauth-call definitions instead of failing (kind 7, library
     * code, is in KoinModulesLibraryArms.kt). Every branch casts arg without checking, so an
     * argument of the wrong type throws ClassCastException.
     */
    override fun invoke(arg: Any?): Any? {
        when (index) {
            0 -> {
                val module = arg as wr.a_2
                val definition = KoinBeanFactories(0)
                val rootScope = zr.b_2.e
                val singleton = rr.c_2.Singleton
                val beanDefinition =
                    rr.a_2(rootScope, AppPreferences::class, null, definition, singleton, emptyList())
                val instanceFactory = ur.e_2(beanDefinition)
                module.indexPrimaryType(instanceFactory)
                return Unit
            }
            1 -> {
                val module = arg as wr.a_2
                val storageDefinition = KoinBeanFactories(1)
                val rootScope = zr.b_2.e
                val singleton = rr.c_2.Singleton
                val storageBean =
                    rr.a_2(rootScope, TextChatStorage::class, null, storageDefinition, singleton, emptyList())
                val storageFactory = ur.e_2(storageBean)
                module.indexPrimaryType(storageFactory)

                // TextChatNavigator, ChatLauncher and the registry use the factory kind, while
                // everything else in this branch uses singleton.
                val navigatorDefinition = FactoryDefinitions(1)
                val factory = rr.c_2.Factory
                val navigatorBean =
                    rr.a_2(rootScope, TextChatNavigator::class, null, navigatorDefinition, factory, emptyList())
                val navigatorFactory = ur.a_2(navigatorBean)
                module.indexPrimaryType(navigatorFactory)

                val repositoryDefinition = KoinSingleFactories(1)
                val repositoryBean =
                    rr.a_2(rootScope, TextChatRepository::class, null, repositoryDefinition, singleton, emptyList())
                val repositoryFactory = ur.e_2(repositoryBean)
                module.indexPrimaryType(repositoryFactory)

                val sessionDefinition = KoinDefinitionFactories(0.toByte(), 1)
                val sessionBean =
                    rr.a_2(rootScope, TextChatSession::class, null, sessionDefinition, singleton, emptyList())
                val sessionFactory = ur.e_2(sessionBean)
                module.indexPrimaryType(sessionFactory)

                val trackerDefinition = KoinScopedFactories(1)
                val trackerBean =
                    rr.a_2(rootScope, TextChatTracker::class, null, trackerDefinition, singleton, emptyList())
                val trackerFactory = ur.e_2(trackerBean)
                module.indexPrimaryType(trackerFactory)

                val configDefinition = SingleDefinitions(0)
                val configBean =
                    rr.a_2(rootScope, TextChatConfig::class, null, configDefinition, singleton, emptyList())
                val configFactory = ur.e_2(configBean)
                module.indexPrimaryType(configFactory)

                val launcherDefinition = BeanDefinitions(0.toByte(), 1)
                val launcherBean =
                    rr.a_2(rootScope, ChatLauncher::class, null, launcherDefinition, factory, emptyList())
                val launcherFactory = ur.a_2(launcherBean)
                module.indexPrimaryType(launcherFactory)
                // The screens ask for the launcher by its interface (QuickActionHandler, SupportPresenter, ...).
                rr.d_2(module, launcherFactory) binds arrayOf<kotlin.reflect.KClass<*>>(app.browser.BrowserLauncher::class)

                val availabilityDefinition = ServiceDefinitions(0.toByte(), 1)
                val availabilityBean =
                    rr.a_2(rootScope, ChatAvailability::class, null, availabilityDefinition, singleton, emptyList())
                val availabilityFactory = ur.e_2(availabilityBean)
                module.indexPrimaryType(availabilityFactory)

                // BaseRegistry is registered in three branches with the same scope and class. This
                // qualifier (TEXTCHAT here, MWA and PREAUTH_CALL elsewhere) is the only argument
                // that tells them apart, so each branch must keep its own DeeplinkRegistryType.
                val registryQualifier = M2.a_2.h(DeeplinkRegistryType.TEXTCHAT)
                val registryDefinition = RegistryDefinitions(4)
                val registryBean =
                    rr.a_2(rootScope, BaseRegistry::class, registryQualifier, registryDefinition, factory, emptyList())
                val registryFactory = ur.a_2(registryBean)
                module.indexPrimaryType(registryFactory)
                return Unit
            }
            2 -> {
                // A null argument gives null. Any other value, including 0, is wrapped in a
                // ResultHolder.
                val number = arg as Int?
                return number?.let { ResultHolder(it) }
            }
            3 -> {
                val module = arg as wr.a_2
                val repositoryDefinition = KoinBeanFactories(3)
                val rootScope = zr.b_2.e
                val singleton = rr.c_2.Singleton
                val repositoryBean =
                    rr.a_2(rootScope, MwaRepository::class, null, repositoryDefinition, singleton, emptyList())
                val repositoryFactory = ur.e_2(repositoryBean)
                module.indexPrimaryType(repositoryFactory)

                val serviceDefinition = MwaDefinitions.ServiceDefinition()
                val serviceBean =
                    rr.a_2(rootScope, MwaService::class, null, serviceDefinition, singleton, emptyList())
                val serviceFactory = ur.e_2(serviceBean)
                module.indexPrimaryType(serviceFactory)
                // The service factory is added to the module first, and that same factory is then
                // passed to rr.d_2. MwaService is the only bean here whose result is handed on
                // together with FeatureProvider::class.
                val serviceKoinDefinition = rr.d_2(module, serviceFactory)
                serviceKoinDefinition bind FeatureProvider::class

                // The registry goes in the MWA slot. It must not reuse another branch's
                // DeeplinkRegistryType, or the two BaseRegistry entries would have identical
                // arguments.
                val registryQualifier = M2.a_2.h(DeeplinkRegistryType.MWA)
                val registryDefinition = FactoryDefinitions(4)
                val factory = rr.c_2.Factory
                val registryBean =
                    rr.a_2(rootScope, BaseRegistry::class, registryQualifier, registryDefinition, factory, emptyList())
                val registryFactory = ur.a_2(registryBean)
                module.indexPrimaryType(registryFactory)

                val interactorDefinition = MwaDefinitions.InteractorDefinition()
                val interactorBean =
                    rr.a_2(rootScope, MwaInteractor::class, null, interactorDefinition, singleton, emptyList())
                val interactorFactory = ur.e_2(interactorBean)
                module.indexPrimaryType(interactorFactory)
                rr.d_2(module, interactorFactory)
                return Unit
            }
            4 -> {
                val searchItem = arg as MenuGroup
                // Only the exact, case-sensitive strings "question" and "chat-suggestion" match.
                // Any other type, including null or a different case, gives false.
                return searchItem.type == "question" || searchItem.type == "chat-suggestion"
            }
            5 -> {
                val state = arg as ItemState
                return state.item.id
            }
            6 -> {
                K1.y_2.e(arg as SemanticsPropertyReceiver)
                return Unit
            }
            else -> {
                val module = arg as wr.a_2
                val repositoryDefinition = KoinBeanFactories(7)
                val rootScope = zr.b_2.e
                val singleton = rr.c_2.Singleton
                val repositoryBean =
                    rr.a_2(rootScope, PreauthCallRepository::class, null, repositoryDefinition, singleton, emptyList())
                val repositoryFactory = ur.e_2(repositoryBean)
                module.indexPrimaryType(repositoryFactory)

                val serviceDefinition = FactoryDefinitions(8)
                val serviceBean =
                    rr.a_2(rootScope, PreauthCallService::class, null, serviceDefinition, singleton, emptyList())
                val serviceFactory = ur.e_2(serviceBean)
                module.indexPrimaryType(serviceFactory)

                val stateDefinition = KoinSingleFactories(8)
                val stateBean =
                    rr.a_2(rootScope, PreauthCallStateHolder::class, null, stateDefinition, singleton, emptyList())
                val stateFactory = ur.e_2(stateBean)
                module.indexPrimaryType(stateFactory)

                // PreauthCallPresenter is the only factory-kind bean in this branch apart from the
                // registry.
                val presenterDefinition = KoinDefinitionFactories(0.toByte(), 10)
                val factory = rr.c_2.Factory
                val presenterBean =
                    rr.a_2(rootScope, PreauthCallPresenter::class, null, presenterDefinition, factory, emptyList())
                val presenterFactory = ur.a_2(presenterBean)
                module.indexPrimaryType(presenterFactory)

                val trackerDefinition = KoinScopedFactories(6)
                val trackerBean =
                    rr.a_2(rootScope, PreauthCallTracker::class, null, trackerDefinition, singleton, emptyList())
                val trackerFactory = ur.e_2(trackerBean)
                module.indexPrimaryType(trackerFactory)

                val configDefinition = SingleDefinitions(6)
                val configBean =
                    rr.a_2(rootScope, PreauthCallConfig::class, null, configDefinition, singleton, emptyList())
                val configFactory = ur.e_2(configBean)
                module.indexPrimaryType(configFactory)

                val notifierDefinition = BeanDefinitions(0.toByte(), 8)
                val notifierBean =
                    rr.a_2(rootScope, PreauthCallNotifier::class, null, notifierDefinition, singleton, emptyList())
                val notifierFactory = ur.e_2(notifierBean)
                module.indexPrimaryType(notifierFactory)

                // This is the third qualified BaseRegistry, which uses PREAUTH_CALL.
                val registryQualifier = M2.a_2.h(DeeplinkRegistryType.PREAUTH_CALL)
                val registryDefinition = RegistryDefinitions(10)
                val registryBean =
                    rr.a_2(rootScope, BaseRegistry::class, registryQualifier, registryDefinition, factory, emptyList())
                val registryFactory = ur.a_2(registryBean)
                module.indexPrimaryType(registryFactory)
                return Unit
            }
        }
    }
}
