package security

import accessibility.AccessibilityServiceBlockingNotifier
import accessibility.service.AccessibilityServiceProvider
import app.common.features.DependencyDefinitionsExtra
import app.dradario.DradaRioViewModel
import app.events.EventDispatcher
import app.events.EventHost
import app.security.SecureStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Koin definitions of security checks (none of its classes stand in the tree yet); none of its services stand in the tree yet. */
val securityModule = module {
    // The Android key store of the device keys (AuthMethodManager's 9th argument).
    single { SecureStore() }
    // The check of the enabled accessibility services (DependencyDefinitionsExtra(5) builds its provider), which no
    // module defined: made when Koin starts, its blocking state goes to the app's blocking events (EventHost), which
    // every toolkit activity hands to its router (UsageDialogRouter: DradaRioDialog names the service).
    single<AccessibilityServiceProvider> { params -> DependencyDefinitionsExtra(5).invoke(this, params) as AccessibilityServiceProvider }
    single(createdAtStart = true) {
        AccessibilityServiceBlockingNotifier(get(), get()).also { notifier ->
            val events = get<EventHost>().eventBus
            notifier.state.onEach { events.value = it }.launchIn(CoroutineScope(SupervisorJob() + Dispatchers.Default))
        }
    }
    // The blocking dialogs' acknowledgement (BlockingDialogFragment) and DradaRioDialog's view model.
    single { EventDispatcher() }
    viewModel { DradaRioViewModel(get()) }
}
