package security

import accessibility.AccessibilityServiceBlockingNotifier
import accessibility.service.AccessibilityServiceProvider
import accessibility.service.OngoingCallNotifier
import app.cache.task.StateHolder
import app.common.features.ServiceDefinitions
import app.common.features.DependencyDefinitionsExtra
import app.dradario.DradaRioViewModel
import app.events.EventDispatcher
import app.events.BlockingState
import app.events.CallNotification
import app.events.EventHost
import app.security.SecureStore
import app.security.checks.buildResults
import app.session2.AvailabilityGate
import app.ui.callbacks.ActionCallback
import di.modules.KoinDefinitionFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import velrario.VerifiedCallChecker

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
            // The other detected states join it: the IP geo-block answer of the bank's HTTP clients
            // (ForbiddenResponseInterceptor sets StateHolder), a rooted device (AvailabilityGate, shown with the rooted
            // check's priority) and an ongoing call (OngoingCallNotifier's state, ActionCallback kind 8). The first one
            // set is the blocking event; null while none is.
            val context = androidContext()
            val rooted = flow<BlockingState?> {
                emit(null)
                val priority = buildResults(ReverseEngineeringDetection.DEFAULT).first { it.detectionType == DetectionType.ROOTED }.priority
                if (priority != 0 && AvailabilityGate.isEnabled(context)) emit(BlockingState.ReverseEngineeringBlocking(priority))
            }
            val call = ActionCallback(8, get<OngoingCallNotifier>()).invoke() as StateFlow<CallNotification?>
            combine<BlockingState?, BlockingState?>(notifier.state.onStart { emit(null) }, get<StateHolder>().state, rooted, call) { it.firstNotNullOfOrNull { state -> state } }
                .onEach { events.value = it }.launchIn(CoroutineScope(SupervisorJob() + Dispatchers.Default))
        }
    }
    // The ongoing-call notifier (common ServiceDefinitions kind 3) and its verified-call check (KoinDefinitionFactory kind 5).
    single<OngoingCallNotifier> { params -> ServiceDefinitions(3).invoke(this, params) as OngoingCallNotifier }
    single<VerifiedCallChecker> { params -> KoinDefinitionFactory(5).invoke(this, params) as VerifiedCallChecker }
    // The blocking dialogs' acknowledgement (BlockingDialogFragment) and DradaRioDialog's view model.
    single { EventDispatcher() }
    viewModel { DradaRioViewModel(get()) }
}
