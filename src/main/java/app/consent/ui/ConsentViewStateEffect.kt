package app.consent.ui

import Q0.n0_2
import app.consent6.ConsentViewModel

fun ConsentViewStateEffect(
    onConsentSelected: (ConsentViewModel.ConsentStatus) -> Unit,
    viewState: n0_2<ConsentViewModel.ConsentUiState>
) {
    val currentState = viewState.value
    // Throws ClassCastException unless the current state is the finished one (Loading with the
    // final status).
    val doneState = currentState as ConsentViewModel.ConsentUiState.Loading
    val status = doneState.status
    onConsentSelected(status)
}
