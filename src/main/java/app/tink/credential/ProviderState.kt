/*
 * These are the states of the provider screen, held in the view model's flow. The fetch coroutine
 * publishes Data with a URL or Error, while Loading is the starting value.
 */
package app.tink.credential

import provider.ProviderType

sealed interface ProviderState {

    data object Loading : ProviderState
    data object Error : ProviderState
    data object Finished : ProviderState
    data object WaitingForResponse : ProviderState
    data class FinishedWithTracking(
        val eventPath: String,
        val interactionId: String,
        val providerDisplayName: String,
        val providerAccessType: ProviderType?
    ) : ProviderState

    data class Data(val url: String) : ProviderState
}
