/*
 * Produces one dependency per numeric id for a Koin container, following the same contract as
 * DependencyDefinitions: the id chosen at construction selects a branch in invoke. Most branches
 * take a scope from obj, request constructor arguments by class and return a new service,
 * repository, view model or API proxy. There is no branch for 7, so that id, like any unlisted
 * one, builds OnboardingPrefs. Branch 8 builds nothing and instead acts as one step of a fold over
 * coroutine context elements that keeps the first ThreadContextElement it sees.
 */
package app.common.features

import accessibility.service.AccessibilityServiceProvider
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.assistant.SearchApi
import app.auth3.AuthMethodManager
import app.cache.task.CacheProvider
import app.cache.task.HttpClientRegistry
import app.cache.task.NetworkCacheLookup
import meetings.CardActionHandler
import app.chatrepo.BeneficiaryApi
import app.chatrepo.BeneficiaryRepository
import app.clipboard.ClipboardHelper
import app.common.bus.RxBus
import app.config.ConsentStore
import app.consent11.ConsentStatusProvider
import cards.DeviceInfo
import app.di4.RetrofitProviders
import kotlinx.coroutines.ThreadContextElement
import app.directdebit.api.ConsentDialogManager
import app.flow4.InsuranceApi
import app.flow4.InsuranceCache
import app.flow4.InsuranceServiceImpl
import app.logging.NonFatalLogger
import app.chat2.MessageRepository
import app.navigation4.ChatController
import app.navigation4.ChatRouter
import app.navigation4.ChatStore
import app.navigation4.NavigationRouter
import app.navigation4.ChartState
import app.navigation7.NavigationPermissionChecker
import investments.NetworkMonitor
import app.permissions.AuthorisationService
import app.remote.GooglePayInteractor
import app.remote.RemoteSettingsApi
import app.remoteconfig.ItemStore
import app.altetec.AnalyticsTracker
import accounts.Telemetry
import app.tink.investment.TinkStatusViewModel
import auth2.OnboardingPrefs
import com.google.gson.Gson
import nb.common.config.AppVariant
import nb.common.networking.rest.AuthenticatingRetrofit
import savings.unsupported.DeeplinkNavigator
import services.ServiceFactory
import services2.StateSource
import kotlin.coroutines.CoroutineContext
import retrofit2.Retrofit

/**
 * Further dependency definition factories; [id] selects the definition that is created.
 */
class DependencyDefinitionsExtra(val id: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return when (id) {
            0 -> {
                val scope = Ar.b_2(obj as org.koin.core.scope.Scope)
                val context: Context = scope.b(Context::class, null, null)
                // The result is the app's default preferences file for the Context taken from the
                // scope, not a dedicated file.
                val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                sharedPreferences
            }
            1 -> {
                val scope = Ar.b_2(obj as org.koin.core.scope.Scope)
                val remoteSettingsApi: RemoteSettingsApi = scope.b(RemoteSettingsApi::class, null, null)
                val rxBus: RxBus = scope.b(RxBus::class, null, null)
                GooglePayInteractor(remoteSettingsApi, rxBus)
            }
            2 -> {
                val scope = Ar.b_2(obj as org.koin.core.scope.Scope)
                val rxBus: RxBus = scope.b(RxBus::class, null, null)
                // The argument is declared as CacheProvider but requested by the
                // NetworkCacheLookup class, so resolution depends on a binding registered under
                // NetworkCacheLookup.
                val cacheProvider: CacheProvider = scope.b(NetworkCacheLookup::class, null, null)
                HttpClientRegistry(rxBus, cacheProvider)
            }
            3 -> {
                val scope = Ar.b_2(obj as org.koin.core.scope.Scope)
                val consentOutcome: FeatureFlags = scope.b(FeatureFlags::class, null, null)
                val deviceInfo: DeviceInfo = scope.b(DeviceInfo::class, null, null)
                val cardActionHandler: CardActionHandler = scope.b(CardActionHandler::class, null, null)
                val messageRepository: MessageRepository = scope.b(MessageRepository::class, null, null)
                val stateSource: StateSource = scope.b(StateSource::class, null, null)
                val appVariant: AppVariant = scope.b(AppVariant::class, null, null)
                val deeplinkNavigator: DeeplinkNavigator = scope.b(DeeplinkNavigator::class, null, null)
                val navigationPermissionChecker: NavigationPermissionChecker = scope.b(NavigationPermissionChecker::class, null, null)
                // NetworkMonitor, ServiceFactory, ConsentDialogManager and Telemetry are requested
                // through c and held as nullable values, so NavigationRouter can receive any of
                // them as null; the other eighteen arguments come through b.
                val networkMonitor: NetworkMonitor? = scope.c(NetworkMonitor::class, null)
                val screenHost: MicroWebAppsUrlFactory = scope.b(MicroWebAppsUrlFactory::class, null, null)
                val chatController: ChatController = scope.b(ChatController::class, null, null)
                val rxBus: RxBus = scope.b(RxBus::class, null, null)
                val chatStore: ChatStore = scope.b(ChatStore::class, null, null)
                val authorisationService: AuthorisationService = scope.b(AuthorisationService::class, null, null)
                val chatRouter: ChatRouter = scope.b(ChatRouter::class, null, null)
                val consentStore: ConsentStore = scope.b(ConsentStore::class, null, null)
                val serviceFactory: ServiceFactory? = scope.c(ServiceFactory::class, null)
                val consentDialogManager: ConsentDialogManager? = scope.c(ConsentDialogManager::class, null)
                val telemetry: Telemetry? = scope.c(Telemetry::class, null)
                val analyticsTracker: AnalyticsTracker = scope.b(AnalyticsTracker::class, null, null)
                val notificationHub: ChartState = scope.b(ChartState::class, null, null)
                val clipboardHelper: ClipboardHelper = scope.b(ClipboardHelper::class, null, null)
                NavigationRouter(consentOutcome, deviceInfo, cardActionHandler, messageRepository, stateSource, appVariant, deeplinkNavigator, navigationPermissionChecker, networkMonitor, screenHost, chatController, rxBus, chatStore, authorisationService, chatRouter, consentStore, serviceFactory, consentDialogManager, telemetry, analyticsTracker, notificationHub, clipboardHelper)
            }
            4 -> {
                // This proxy comes from RetrofitProviders called with true, and no scope is read,
                // so both arguments are ignored.
                val searchApi: SearchApi = RetrofitProviders.createAuthenticatingRetrofit(true).create(SearchApi::class.java)
                searchApi
            }
            5 -> {
                val scope = Ar.b_2(obj as org.koin.core.scope.Scope)
                val apiService: Gson = scope.b(Gson::class, null, null)
                val context: Context = scope.b(Context::class, null, null)
                val appVariant: AppVariant = scope.b(AppVariant::class, null, null)
                val itemStore: ItemStore = scope.b(ItemStore::class, null, null)
                val nonFatalLogger: NonFatalLogger = scope.b(NonFatalLogger::class, null, null)
                // The constructor takes the logger first and the Gson instance fourth, which
                // differs from the order in which they were retrieved above.
                AccessibilityServiceProvider(nonFatalLogger, context, itemStore, apiService, appVariant)
            }
            6 -> {
                val scope = Ar.b_2(obj as org.koin.core.scope.Scope)
                val qualifier = AuthenticatingRetrofit.createDefault()
                // Unlike branch 1 of DependencyDefinitions, this branch requests the qualified
                // Retrofit from its own scope instead of from the global container.
                val retrofit: Retrofit = scope.b(Retrofit::class, qualifier, null)
                val beneficiaryApi: BeneficiaryApi = retrofit.create(BeneficiaryApi::class.java)
                val rxBus: RxBus = scope.b(RxBus::class, null, null)
                BeneficiaryRepository(beneficiaryApi, rxBus)
            }
            8 -> {
                val found = obj as ThreadContextElement<*>?
                val element = obj2 as CoroutineContext.Element
                // The accumulator is returned once it is set; otherwise the current element is
                // returned if it is a ThreadContextElement, and null if it is not. For elements
                // Job, T1, T2 starting from null, the steps give null, T1, T1.
                found ?: element as? ThreadContextElement<*>
            }
            9 -> {
                val scope = Ar.b_2(obj as org.koin.core.scope.Scope)
                // Here RetrofitProviders is called with false, while branch 4 of this file and
                // branch 9 of DependencyDefinitions pass true.
                val insuranceApi: InsuranceApi = RetrofitProviders.createAuthenticatingRetrofit(false).create(InsuranceApi::class.java)
                val appVariant: AppVariant = scope.b(AppVariant::class, null, null)
                val insuranceCache: InsuranceCache = scope.b(InsuranceCache::class, null, null)
                InsuranceServiceImpl(insuranceApi, appVariant, insuranceCache)
            }
            10 -> {
                val scope = Ar.b_2(obj as org.koin.core.scope.Scope)
                val consentStatusProvider: ConsentStatusProvider = scope.b(ConsentStatusProvider::class, null, null)
                val appVariant: AppVariant = scope.b(AppVariant::class, null, null)
                TinkStatusViewModel(consentStatusProvider, appVariant)
            }
            else -> {
                // This branch is reached for id 7 and for any id not listed above.
                val scope = Ar.b_2(obj as org.koin.core.scope.Scope)
                val authMethodManager: AuthMethodManager = scope.b(AuthMethodManager::class, null, null)
                OnboardingPrefs(authMethodManager)
            }
        }
    }
}
