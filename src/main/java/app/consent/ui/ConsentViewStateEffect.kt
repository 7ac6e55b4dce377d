package app.consent.ui

import androidx.compose.runtime.MutableState
import app.consent6.ConsentViewModel

fun ConsentViewStateEffect(
    onConsentSelected: (ConsentViewModel.ConsentStatus) -> Unit,
    viewState: MutableState<ConsentViewModel.ConsentUiState>
) {
    val currentState = viewState.value
    // Throws ClassCastException unless the current state is the finished one (Loading with the
    // final status).
    val doneState = currentState as ConsentViewModel.ConsentUiState.Loading
    val status = doneState.status
    onConsentSelected(status)
}
