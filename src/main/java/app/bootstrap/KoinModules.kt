/*
 * Fills Koin modules by hand and also serves as a few small one-argument lambdas. Each module
 * branch builds a BeanDefinition from a scope value, a primary type, an optional qualifier, a
 * definition lambda and a kind, then wraps it in an instance factory and indexes it into the
 * Module it is given. The definition lambdas come from KoinBeanFactories and other indexed
 * classes, and Koin only calls them when a type is resolved. Some beans depend on others across
 * branches: the preauth repository resolves the AppPreferences that branch 0 registers, so both
 * modules must be loaded before that repository is built.
 */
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
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import androidx.compose.ui.semantics.heading

// Module declarations and small one-argument lambdas, selected by index.
class KoinModules(@JvmField val index: Int) : (Any?) -> Any? {

    /**
     * The index picks the branch, and any index outside 0 to 6 falls to the last branch, so an
     * unknown index registers the preauth-call definitions instead of failing (kind 7, library
     * code, is in KoinModulesLibraryArms.kt). Every branch casts arg without checking, so an
     * argument of the wrong type throws ClassCastException.
     */
    override fun invoke(arg: Any?): Any? {
        // The when runs on every call, so one KoinModules(3) object registers the same MWA
        // definitions into whichever Module it is handed.
        when (index) {
            0 -> {
                // Kind.Singleton is always paired with SingleInstanceFactory and Kind.Factory with
                // FactoryInstanceFactory, and that pairing holds for every definition in every
                // module branch.
                val module = arg as Module
                // KoinBeanFactories(0) reads two SharedPreferences from the scope, the unqualified
                // one and the one under appPreferencesQualifier, so both must be registered before
                // AppPreferences is first resolved.
                val definition = KoinBeanFactories(0)
                val rootScope = zr.b_2.e
                val singleton = Kind.Singleton
                val beanDefinition =
                    BeanDefinition(rootScope, AppPreferences::class, null, definition, singleton, emptyList())
                val instanceFactory = SingleInstanceFactory(beanDefinition)
                // Indexing stores the factory under a key of primary type, qualifier and scope
                // value. Nothing is constructed here: the definition lambda runs on first
                // resolution, and the singleton is cached from then on.
                module.indexPrimaryType(instanceFactory)
                return Unit
            }
            1 -> {
                val module = arg as Module
                // KoinBeanFactories(1) builds TextChatStorageImpl from the Context found in the
                // scope, so a Context definition must be resolvable when the storage is first
                // requested.
                val storageDefinition = KoinBeanFactories(1)
                val rootScope = zr.b_2.e
                val singleton = Kind.Singleton
                val storageBean =
                    BeanDefinition(rootScope, TextChatStorage::class, null, storageDefinition, singleton, emptyList())
                val storageFactory = SingleInstanceFactory(storageBean)
                module.indexPrimaryType(storageFactory)

                val navigatorDefinition = FactoryDefinitions(1)
                // The factory kind makes a new navigator on each lookup. The storage, repository,
                // session, tracker, config and availability beans of this branch are each created
                // at most once.
                val factory = Kind.Factory
                val navigatorBean =
                    BeanDefinition(rootScope, TextChatNavigator::class, null, navigatorDefinition, factory, emptyList())
                val navigatorFactory = FactoryInstanceFactory(navigatorBean)
                module.indexPrimaryType(navigatorFactory)

                val repositoryDefinition = KoinSingleFactories(1)
                val repositoryBean =
                    BeanDefinition(rootScope, TextChatRepository::class, null, repositoryDefinition, singleton, emptyList())
                val repositoryFactory = SingleInstanceFactory(repositoryBean)
                module.indexPrimaryType(repositoryFactory)

                val sessionDefinition = KoinDefinitionFactories(0.toByte(), 1)
                val sessionBean =
                    BeanDefinition(rootScope, TextChatSession::class, null, sessionDefinition, singleton, emptyList())
                val sessionFactory = SingleInstanceFactory(sessionBean)
                module.indexPrimaryType(sessionFactory)

                val trackerDefinition = KoinScopedFactories(1)
                val trackerBean =
                    BeanDefinition(rootScope, TextChatTracker::class, null, trackerDefinition, singleton, emptyList())
                val trackerFactory = SingleInstanceFactory(trackerBean)
                module.indexPrimaryType(trackerFactory)

                val configDefinition = SingleDefinitions(0)
                val configBean =
                    BeanDefinition(rootScope, TextChatConfig::class, null, configDefinition, singleton, emptyList())
                val configFactory = SingleInstanceFactory(configBean)
                module.indexPrimaryType(configFactory)

                val launcherDefinition = BeanDefinitions(0.toByte(), 1)
                val launcherBean =
                    BeanDefinition(rootScope, ChatLauncher::class, null, launcherDefinition, factory, emptyList())
                val launcherFactory = FactoryInstanceFactory(launcherBean)
                // As a factory, the launcher is rebuilt for every lookup, including lookups
                // through the interface bound on the next line, so two callers never share one
                // launcher instance.
                module.indexPrimaryType(launcherFactory)
                // The screens ask for the launcher by its interface (QuickActionHandler, SupportPresenter, ...).
                KoinDefinition(module, launcherFactory) binds arrayOf<kotlin.reflect.KClass<*>>(app.browser.BrowserLauncher::class)

                val availabilityDefinition = ServiceDefinitions(0.toByte(), 1)
                val availabilityBean =
                    BeanDefinition(rootScope, ChatAvailability::class, null, availabilityDefinition, singleton, emptyList())
                val availabilityFactory = SingleInstanceFactory(availabilityBean)
                module.indexPrimaryType(availabilityFactory)

                // Three BaseRegistry definitions share one primary type: TEXTCHAT here, MWA and
                // PREAUTH_CALL in the branches below. Only their named qualifiers keep their index
                // keys apart, so each registry must be fetched with its qualifier.
                val registryQualifier = named(DeeplinkRegistryType.TEXTCHAT)
                val registryDefinition = RegistryDefinitions(4)
                val registryBean =
                    BeanDefinition(rootScope, BaseRegistry::class, registryQualifier, registryDefinition, factory, emptyList())
                val registryFactory = FactoryInstanceFactory(registryBean)
                module.indexPrimaryType(registryFactory)
                return Unit
            }
            2 -> {
                // Null passes straight through: 5 becomes ResultHolder(5), while null yields null
                // and no holder is created.
                val number = arg as Int?
                return number?.let { ResultHolder(it) }
            }
            3 -> {
                val module = arg as Module
                // KoinBeanFactories(3) makes no scope lookups; it builds MwaRepositoryImpl around
                // an MwaApi made by ApiServices.create.
                val repositoryDefinition = KoinBeanFactories(3)
                val rootScope = zr.b_2.e
                val singleton = Kind.Singleton
                val repositoryBean =
                    BeanDefinition(rootScope, MwaRepository::class, null, repositoryDefinition, singleton, emptyList())
                val repositoryFactory = SingleInstanceFactory(repositoryBean)
                module.indexPrimaryType(repositoryFactory)

                val serviceDefinition = MwaDefinitions.ServiceDefinition()
                val serviceBean =
                    BeanDefinition(rootScope, MwaService::class, null, serviceDefinition, singleton, emptyList())
                val serviceFactory = SingleInstanceFactory(serviceBean)
                module.indexPrimaryType(serviceFactory)
                // The service factory is added to the module first, and that same factory is then
                // passed to KoinDefinition. MwaService is the only bean here whose result is handed on
                // together with FeatureProvider::class.
                val serviceKoinDefinition = KoinDefinition(module, serviceFactory)
                // The bind adds FeatureProvider as a second key pointing at the same
                // SingleInstanceFactory, so resolving FeatureProvider returns the cached
                // MwaService instance rather than building another.
                serviceKoinDefinition bind FeatureProvider::class

                val registryQualifier = named(DeeplinkRegistryType.MWA)
                val registryDefinition = FactoryDefinitions(4)
                val factory = Kind.Factory
                val registryBean =
                    BeanDefinition(rootScope, BaseRegistry::class, registryQualifier, registryDefinition, factory, emptyList())
                val registryFactory = FactoryInstanceFactory(registryBean)
                module.indexPrimaryType(registryFactory)

                val interactorDefinition = MwaDefinitions.InteractorDefinition()
                val interactorBean =
                    BeanDefinition(rootScope, MwaInteractor::class, null, interactorDefinition, singleton, emptyList())
                val interactorFactory = SingleInstanceFactory(interactorBean)
                module.indexPrimaryType(interactorFactory)
                KoinDefinition(module, interactorFactory)
                return Unit
            }
            4 -> {
                val searchItem = arg as MenuGroup
                // Matching is exact and case-sensitive. "question" and "chat-suggestion" return
                // true, while "Question" or any other value, including null, returns false.
                return searchItem.type == "question" || searchItem.type == "chat-suggestion"
            }
            5 -> {
                val state = arg as ItemState
                // The id is read through the item the state holds, so two states wrapping items
                // with equal ids give equal results.
                return state.item.id
            }
            6 -> {
                (arg as SemanticsPropertyReceiver).heading()
                return Unit
            }
            else -> {
                val module = arg as Module
                // KoinBeanFactories handles indexes 0 to 6 explicitly, so 7 takes its else branch.
                // That branch builds PreauthCallRepositoryImpl from a PreauthCallApi plus the
                // AppPreferences and EnvironmentSettings in the scope, so branch 0 of this class
                // must be in a loaded module when the repository is built.
                val repositoryDefinition = KoinBeanFactories(7)
                val rootScope = zr.b_2.e
                val singleton = Kind.Singleton
                val repositoryBean =
                    BeanDefinition(rootScope, PreauthCallRepository::class, null, repositoryDefinition, singleton, emptyList())
                val repositoryFactory = SingleInstanceFactory(repositoryBean)
                module.indexPrimaryType(repositoryFactory)

                val serviceDefinition = FactoryDefinitions(8)
                val serviceBean =
                    BeanDefinition(rootScope, PreauthCallService::class, null, serviceDefinition, singleton, emptyList())
                val serviceFactory = SingleInstanceFactory(serviceBean)
                module.indexPrimaryType(serviceFactory)

                val stateDefinition = KoinSingleFactories(8)
                val stateBean =
                    BeanDefinition(rootScope, PreauthCallStateHolder::class, null, stateDefinition, singleton, emptyList())
                val stateFactory = SingleInstanceFactory(stateBean)
                module.indexPrimaryType(stateFactory)

                val presenterDefinition = KoinDefinitionFactories(0.toByte(), 10)
                // Only the presenter and the deeplink registry use the factory kind in this
                // branch. The other six preauth beans (repository, service, state holder, tracker,
                // config and notifier) are singletons shared by every caller.
                val factory = Kind.Factory
                val presenterBean =
                    BeanDefinition(rootScope, PreauthCallPresenter::class, null, presenterDefinition, factory, emptyList())
                val presenterFactory = FactoryInstanceFactory(presenterBean)
                module.indexPrimaryType(presenterFactory)

                val trackerDefinition = KoinScopedFactories(6)
                val trackerBean =
                    BeanDefinition(rootScope, PreauthCallTracker::class, null, trackerDefinition, singleton, emptyList())
                val trackerFactory = SingleInstanceFactory(trackerBean)
                module.indexPrimaryType(trackerFactory)

                val configDefinition = SingleDefinitions(6)
                val configBean =
                    BeanDefinition(rootScope, PreauthCallConfig::class, null, configDefinition, singleton, emptyList())
                val configFactory = SingleInstanceFactory(configBean)
                module.indexPrimaryType(configFactory)

                val notifierDefinition = BeanDefinitions(0.toByte(), 8)
                val notifierBean =
                    BeanDefinition(rootScope, PreauthCallNotifier::class, null, notifierDefinition, singleton, emptyList())
                val notifierFactory = SingleInstanceFactory(notifierBean)
                module.indexPrimaryType(notifierFactory)

                val registryQualifier = named(DeeplinkRegistryType.PREAUTH_CALL)
                val registryDefinition = RegistryDefinitions(10)
                val registryBean =
                    BeanDefinition(rootScope, BaseRegistry::class, registryQualifier, registryDefinition, factory, emptyList())
                val registryFactory = FactoryInstanceFactory(registryBean)
                module.indexPrimaryType(registryFactory)
                // Every module branch returns Unit, because its whole effect is the definitions it
                // adds to the passed module.
                return Unit
            }
        }
    }
}
