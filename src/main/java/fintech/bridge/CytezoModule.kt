package fintech.bridge

import app.async.SuspendAction
import app.consent4.ConsentRepository
import app.dispatch6.SummaryRepository
import app.fintech.bridge.TokenManager
import app.launch.viewmodel.LaunchViewModel
import app.navigation3.RefreshFragmentNavigator
import app.partner.refresh.PartnerDataRefresher
import app.pfm.data.PfmRepository
import app.viewmodel.ServiceViewModel
import app.pfm.data.PfmApi
import app.pfm.data.PfmBudgetRepository
import app.pfm.data.PfmCache
import nb.common.networking.rest.AuthenticatingRetrofit
import retrofit2.Retrofit
import consent.ConsentViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.dsl.onClose
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import services.ServiceFactory

/**
 * Koin definitions of the insight pages shown through the fintech bridge (CytezoFragment) and of
 * the partner-data refresh screens (RefreshCytezoFragment, RefreshCydaliaPartnerDataFragment), as
 * app.wallet's and app.di11.DiModules' factories build them.
 */
val cytezoModule = module {
    // The bridge's shared instance; TokenHolder.clear drops it, so each lookup reads it anew.
    factory { TokenManager.getInstance() }
    factory { BridgeConfig(get(), androidContext(), get()) }
    factory<TokenSource> { CytezoController(get(), get()) }
    // The login response that CytezoController keeps, in the scope it opens by this name, and the coroutine
    // scope of its watcher of the bridge's token requests (fetchToken), which ends when that scope closes.
    scope(named("cytezo_scope_name")) {
        scoped { TokenHolder(get(), get()) }
        scoped { CoroutineScope(SupervisorJob() + Dispatchers.Main) } onClose { it?.cancel() }
    }
    viewModel { ServiceViewModel(get()) }

    // The refresh entry points (RefreshFragmentNavigator) and what their screens resolve.
    single<ServiceFactory> { RefreshFragmentNavigator() }
    factory<SuspendAction> { PartnerDataRefresher(get(), get()) }
    factory { ConsentRepository(get(), get()) }
    viewModel { ConsentViewModel(get(), get(), get()) }
    single { PfmCache(get()) }
    single<PfmRepository> { PfmBudgetRepository(get<Retrofit>(AuthenticatingRetrofit.defaultQualifier()).create(PfmApi::class.java), get(), get()) }
    factory { SummaryRepository(get()) }
    viewModel { LaunchViewModel(get(), get(), get(), get()) }
}
