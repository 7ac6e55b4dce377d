package app.consent.ui

import Q0.n0_2
import viewmodel.ConsentPromptViewModel

fun ConsentViewStateEffect(
    onConsentSelected: (ConsentPromptViewModel.ConsentStatus) -> Unit,
    viewState: n0_2<ConsentPromptViewModel.ViewState>
) {
    val currentState = viewState.value
    // Throws ClassCastException unless the current state is Done.
    val doneState = currentState as ConsentPromptViewModel.ViewState.Done
    val status = doneState.status
    onConsentSelected(status)
}
