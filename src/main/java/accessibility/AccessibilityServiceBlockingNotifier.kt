package accessibility

import accessibility.service.AccessibilityServiceProvider
import accessibility.service.TrustedServiceResolver
import app.events.BlockingState
import app.remoteconfig.ItemStore
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.transformLatest
import security.AccessibilityServiceInfoContainer

/**
 * Tells whether an accessibility service blocks the app: state is the blocking state while an
 * untrusted service is on, null otherwise. It is worked out again whenever the enabled services or
 * the remote blacklist (the raw JSON the store gives) change.
 */
class AccessibilityServiceBlockingNotifier(
    serviceProvider: AccessibilityServiceProvider,
    remoteConfig: ItemStore,
) {

    private val resolver = TrustedServiceResolver(serviceProvider)

    @OptIn(ExperimentalCoroutinesApi::class)
    val state: Flow<BlockingState?> =
        combine(serviceProvider.state, remoteConfig.storage) { services: AccessibilityServiceInfoContainer, raw: String ->
            services to raw
        }.transformLatest { (services, raw) -> resolver.resolve(this, services, raw) }
}
