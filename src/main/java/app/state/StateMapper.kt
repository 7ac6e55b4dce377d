package app.state

import consent2.ConsentViewModel.SelectionState
import faq.model.common.uitoolkit.widget.LceContainerLayout

/**
 * Maps the consent prompt's [SelectionState] to the container state the prompt shows, as
 * NotificationConsentOnboardingFragment does: loading while the consent loads or saves, the
 * error view after a failed save or load, the content otherwise.
 */
object StateMapper {
    fun toUiState(state: SelectionState): LceContainerLayout.ViewState = when (state) {
        SelectionState.Loading -> LceContainerLayout.ViewState.LOADING
        SelectionState.ErrorSelection, SelectionState.ErrorLoadingConsent -> LceContainerLayout.ViewState.ERROR
        is SelectionState.SuccessLoadingConsent, is SelectionState.SuccessSelection -> LceContainerLayout.ViewState.CONTENT
    }
}
