/*
 * Holds the repository, the auth checker and the saved navigation arguments that the fetch
 * coroutine reads, plus the screen state it writes.
 */
package app.tink.credential

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.consent4.AuthErrorChecker
import app.tink.TinkRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ProviderViewModel(
    val tinkService: TinkRepository,
    val isAuthForcedUseCase: AuthErrorChecker,
    val savedState: SavedStateHandle
) : ViewModel() {

    /**
     * Starts as Loading until the fetch coroutine replaces it with Data or Error. The type also
     * allows null.
     */
    val mutableState = MutableStateFlow<ProviderState?>(ProviderState.Loading)
    val state: StateFlow<ProviderState?> = mutableState.asStateFlow()
}
