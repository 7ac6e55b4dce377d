/*
 * Holds the cards screen state as a UiState that starts at Initial and is published read-only
 * through stateFlow, while top-level functions write the mutable state directly. Every writer
 * moves the state to Loaded, either by copying an existing Loaded or by building a new one, so a
 * badge field keeps its default until its own update arrives. When the ViewModel is cleared,
 * onCleared calls e() on disposables, the container the observers add their subscriptions to.
 */
package app.cards4

import app.payments.accounts.CardLifecycleState
import androidx.lifecycle.ViewModel
import app.crypto.ServiceLocator
import app.common.features.FeatureFlags
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import nb.common.config.AppVariant
import app.remote.GooglePayInteractor

public class CardsViewModel(
    public val cardsService: ServiceLocator,
    public val variant: AppVariant,
    public val features: FeatureFlags,
    public val googlePayTokenRefRepository: GooglePayInteractor,
    public val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {
    public val disposables: G8.a_2 = G8.a_2()

    /**
     * Public and mutable so outside functions can compareAndSet it, while stateFlow gives readers
     * a view they cannot set.
     */
    public val state: MutableStateFlow<UiState> = MutableStateFlow(UiState.Initial)

    public val stateFlow: StateFlow<UiState> = state.asStateFlow()

    protected override fun onCleared() {
        disposables.e()
    }

    public sealed class UiState {
        public data object Initial : UiState() {
        }

        /**
         * All fields have defaults so a writer that knows one badge can still create Loaded; for
         * example, a first cardProductStatusBadge write yields both booleans false.
         */
        public data class Loaded(
            public val cardProductStatusBadge: CardLifecycleState? = null,
            public val showGooglePayBadge: Boolean = false,
            public val showMelleNixBadge: Boolean = false
        ) : UiState() {
        }
    }
}
