package app.pis

import androidx.lifecycle.ViewModel
import app.common.features.FeatureFlags
import app.tink.TinkRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import nb.common.config.AppVariant
import java.util.concurrent.CancellationException

class PisViewModel(
    private val features: FeatureFlags,
    internal val variant: AppVariant,
    internal val tinkService: TinkRepository,
) : ViewModel() {
    /**
     * Only code in this module writes the state; outside readers get the read-only stateFlow,
     * which starts as LoadingState.
     */
    internal val state = MutableStateFlow<PisProvidersState>(PisProvidersState.LoadingState)
    public val stateFlow: StateFlow<PisProvidersState> = state.asStateFlow()

    /** The feature flags this screen checks before it loads. */
    val featureConfig: FeatureFlags get() = features

    // Yields null when the request fails or returns no providers; cancellation is rethrown.
    internal suspend fun fetchProviders() = try {
        tinkService.refreshProviders().providers.ifEmpty { null }
    } catch (t: CancellationException) {
        throw t
    } catch (_: Throwable) {
        null
    }
}
