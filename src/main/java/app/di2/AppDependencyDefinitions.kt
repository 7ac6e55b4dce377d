package app.di2

import android.content.Context
import android.content.SharedPreferences
import app.actions.ActionCallback
import app.actions.LambdaDispatcher
import app.actions.ZeroArgActionDispatcher
import app.account2.UaRegistration
import app.cards4.WalletCardViewModel
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.common.features.MicroWebAppsUrlFactory
import app.common.features.UrlConfig
import app.common.text.TransitionCallbacks
import app.consent4.ConsentDependencies
import app.crypto.ServiceLocator
import app.dispatch4.InsightsErrorHandler
import app.insights.InsightsService
import app.loans3.LoansService
import app.cache.task.ClientProvider
import app.cache.task.ResponseClientListener
import app.logging3.ListPagingHelper
import app.ordering.OrderedItem
import app.portfolio.LoanActions2
import app.remote.GooglePayInteractor
import app.remoteconfig.ItemStore
import app.tink.TinkRepository
import app.wearables.WearablesApi
import app.wearables.WearablesCache
import app.wearables.WearablesRepository
import app.wearables.WearablesService
import coil3.ComponentRegistry
import coil3.ImageLoader
import coil3.decode.Decoder
import coil3.network.NetworkClient
import coil3.network.NetworkFetcher
import coil3.serviceLoaderEnabled
import com.cydalia.nb.NbApplication
import homescreen.HomeScreenUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CopyableThreadContextElement
import nb.common.config.AppVariant
import nb.features.guidance.GuidanceController
import permissions.UserAuthorisationPermissions
import org.koin.java.KoinJavaComponent

/**
 * Dependency definitions; [id] selects which definition this instance produces.
 */
class AppDependencyDefinitions : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke. Any value outside 0 to 8 falls through to the else branch and
     * produces HomeScreenUtils.
     */
    val id: Int

    constructor(p1: Int) {
        this.id = p1
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (id) {
            0 -> {
                val scope = Ar.b_2(p1 as org.koin.core.scope.Scope)
                p2 as org.koin.core.parameter.ParametersHolder
                val featureFlags = scope.b(FeatureFlags::class, null, null) as FeatureFlags
                val appVariant = scope.b(AppVariant::class, null, null) as AppVariant
                val loansService = scope.b(LoansService::class, null, null) as LoansService
                val permissions = scope.b(UserAuthorisationPermissions::class, null, null) as UserAuthorisationPermissions
                val itemStore = scope.b(ItemStore::class, null, null) as ItemStore
                val urlFactory = scope.b(MicroWebAppsUrlFactory::class, null, null) as MicroWebAppsUrlFactory
                // Arguments are passed by position in a different order from the lookups above.
                // Reordering either side must keep the constructor's parameter order.
                LoanActions2(featureFlags, urlFactory, loansService, itemStore, permissions, appVariant)
            }
            1 -> {
                val first = p1 as OrderedItem
                val second = p2 as OrderedItem
                // Ascending by orderKey, the opposite direction from the rank comparator in
                // CoreDependencyDefinitions.
                first.orderKey.compareTo(second.orderKey)
            }
            2 -> {
                val scope = Ar.b_2(p1 as org.koin.core.scope.Scope)
                p2 as org.koin.core.parameter.ParametersHolder
                val insightsService = scope.b(InsightsService::class, null, null) as InsightsService
                InsightsErrorHandler(insightsService)
            }
            3 -> {
                p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                // Throws IllegalStateException if NbApplication.instance is null when this
                // definition is resolved. The instance is read separately for the push token
                // (getBuildType) and the push channel id (getBuildFlavor): both null while
                // Airship is not flying.
                val buildType = (NbApplication.instance
                    ?: throw IllegalStateException("NbApplication.instance wanted but there isn't one")).getBuildType()
                val buildFlavor = (NbApplication.instance
                    ?: throw IllegalStateException("NbApplication.instance wanted but there isn't one")).getBuildFlavor()
                UaRegistration(buildType, buildFlavor)
            }
            4 -> {
                val scope = Ar.b_2(p1 as org.koin.core.scope.Scope)
                p2 as org.koin.core.parameter.ParametersHolder
                // The non-authenticating clients, as for the NonAuthenticatingPicasso image loader.
                val clientProvider = scope.b(ResponseClientListener::class, null, null) as ClientProvider
                // Context and UrlConfig come from KoinJavaComponent.get rather than from the scope passed in.
                // Scoped overrides of these types are not seen here.
                val context = KoinJavaComponent.get<Context>(Context::class.java, null, null) as Context
                val urlConfig = KoinJavaComponent.get<UrlConfig>(UrlConfig::class.java, null, null) as UrlConfig
                // The HTTP client is chosen by the host of the configured base URL.
                val client = clientProvider.getClient(ListPagingHelper.getHost(urlConfig.baseUrl))
                val builder = ImageLoader.Builder(context)
                // Only the components registered below are used, none found by the service loader.
                builder.serviceLoaderEnabled(false)
                val components = ComponentRegistry.Builder()
                // Network images go through that client (Coil's OkHttp network fetcher factory).
                val callFactory = ActionCallback(7, client)
                val fetcherSource = LambdaDispatcher(12, callFactory)
                components.add(NetworkFetcher.Factory({ fetcherSource.invoke() as NetworkClient }), coil3.Uri::class)
                // SVG images are decoded by the SVG decoder.
                val decoderFactory = coil3.svg.SvgDecoder.Factory()
                val decoderFactories = ZeroArgActionDispatcher(11, decoderFactory)
                components.addDecoderFactories { (decoderFactories.invoke() as List<*>).map { it as Decoder.Factory } }
                // All registrations on components must happen before build() is called here.
                builder.components(components.build())
                // The memory and disk caches are created on first use, not when this definition
                // runs: build() gives the loader Coil's default lazy caches.
                builder.build()
            }
            5 -> {
                val scope = Ar.b_2(p1 as org.koin.core.scope.Scope)
                p2 as org.koin.core.parameter.ParametersHolder
                val context = scope.b(Context::class, null, null) as Context
                val appVariant = scope.b(AppVariant::class, null, null) as AppVariant
                val featureFlags = scope.b(FeatureFlags::class, null, null) as FeatureFlags
                val serviceLocator = scope.b(ServiceLocator::class, null, null) as ServiceLocator
                val wearablesService = scope.b(WearablesService::class, null, null) as WearablesService
                val googlePayInteractor = scope.b(GooglePayInteractor::class, null, null) as GooglePayInteractor
                val rxBus = scope.b(RxBus::class, null, null) as RxBus
                val itemStore = scope.b(ItemStore::class, null, null) as ItemStore
                WalletCardViewModel(context, appVariant, featureFlags, serviceLocator, wearablesService, googlePayInteractor, rxBus, itemStore)
            }
            6 -> {
                val scope = Ar.b_2(p1 as org.koin.core.scope.Scope)
                p2 as org.koin.core.parameter.ParametersHolder
                val tinkRepository = scope.b(TinkRepository::class, null, null) as TinkRepository
                val appVariant = scope.b(AppVariant::class, null, null) as AppVariant
                val featureFlags = scope.b(FeatureFlags::class, null, null) as FeatureFlags
                val permissions = scope.b(UserAuthorisationPermissions::class, null, null) as UserAuthorisationPermissions
                ConsentDependencies(tinkRepository, appVariant, featureFlags, permissions)
            }
            7 -> {
                val context = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                // Has the shape of a CoroutineContext.fold operation (kotlinx's copy of a child's
                // context). A CopyableThreadContextElement contributes its copyForChild() instead of
                // itself; every other element is added unchanged.
                if (element is CopyableThreadContextElement<*>) context.plus(element.copyForChild()) else context.plus(element)
            }
            8 -> {
                val scope = Ar.b_2(p1 as org.koin.core.scope.Scope)
                p2 as org.koin.core.parameter.ParametersHolder
                // WearablesApi comes from TransitionCallbacks.resolveInstance, not from the scope.
                // Only the cache and flags honour scope overrides.
                val wearablesApi = TransitionCallbacks.resolveInstance(WearablesApi::class.java, "create(...)", true) as WearablesApi
                val wearablesCache = scope.b(WearablesCache::class, null, null) as WearablesCache
                val featureFlags = scope.b(FeatureFlags::class, null, null) as FeatureFlags
                WearablesRepository(wearablesApi, wearablesCache, featureFlags)
            }
            else -> {
                val scope = Ar.b_2(p1 as org.koin.core.scope.Scope)
                p2 as org.koin.core.parameter.ParametersHolder
                val featureFlags = scope.b(FeatureFlags::class, null, null) as FeatureFlags
                val itemStore = scope.b(ItemStore::class, null, null) as ItemStore
                val preferences = scope.b(SharedPreferences::class, null, null) as SharedPreferences
                val rxBus = scope.b(RxBus::class, null, null) as RxBus
                val guidanceController = scope.b(GuidanceController::class, null, null) as GuidanceController
                HomeScreenUtils(featureFlags, itemStore, preferences, rxBus, guidanceController)
            }
        }
    }
}
