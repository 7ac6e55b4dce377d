/*
 * Holds the ids and services that the instrument detail loader needs, and the state that loader
 * publishes, which starts as Loading.
 */
package app.tink.investment

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.asStateFlow
import app.tink.TinkRepository
import kotlinx.coroutines.flow.MutableStateFlow
import nb.common.config.AppVariant

internal class TinkInstrumentViewModel(
    val productId: String,
    val instrumentId: String,
    val credentialsId: String,
    val tinkService: TinkRepository,
    val variant: AppVariant,
) : ViewModel() {
    /**
     * Left mutable and visible in the module so the loadPortfolio extension can set it; the screen
     * only reads state.
     */
    val _state = MutableStateFlow(TinkContentState.Loading as TinkContentState)
    val state = _state.asStateFlow()
}
