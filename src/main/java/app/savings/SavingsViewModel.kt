/*
 * Drives the savings screen by publishing SavingsUiState values through a state flow and sending
 * failure results through a buffered channel. loadSavings fetches the localized terms once, keeps
 * them in cachedContent and pairs them with a fresh eligibility check. The two classification
 * calls reuse that cached content, so they update the state only after a successful load, and
 * their failures go through emitState.
 */
package app.savings

import agreement3.AgreementStatus
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.content.LocalizedContentResponse
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import faq.model.common.uitoolkit.R
import savings.api.SavingsRepository

class SavingsViewModel(
    private val savingsService: SavingsRepository,
) : ViewModel() {
    val stateFlow: MutableStateFlow<SavingsUiState> =
        MutableStateFlow(SavingsUiState.Loading)
    val state: StateFlow<SavingsUiState> = stateFlow
    /**
     * With BUFFERED capacity, send suspends only when the buffer is full, so errors are held until
     * the screen receives them.
     */
    private val eventChannel = Channel<Result2>(Channel.BUFFERED)

    /** One-off events (failures) for the screen to receive. */
    val events: Channel<Result2>
        get() = eventChannel

    /**
     * Set by the first successful fetch and never cleared here, so later loads skip fetching the
     * terms.
     */
    private var cachedContent: LocalizedContentResponse? = null

    /**
     * Reads the cached savings without forcing a refresh; for example, isStandardCustomer = false
     * makes the customer a saver (true).
     */
    suspend fun checkEligibility(): Boolean {
        val data =savingsService.observeCachedSavings(refresh = false).await()
        return !data.isStandardCustomer
    }

    // Restores the previous content and reports the error as an event, or shows the error state
    private suspend fun emitState(newState: SavingsUiState.Content?) {
        if (newState != null) {
            stateFlow.value = newState
            eventChannel.send(Result2.ErrorResult(R.string.Savings_Error))
        } else {
            val reasonResId = R.string.Savings_Error
            stateFlow.value = SavingsUiState.Error(reasonResId)
        }
    }

    fun loadSavings() = viewModelScope.launch {
        try {
            // If fetchTradingTerms throws, cachedContent stays null, so the next load fetches
            // again.
            val content = cachedContent ?: savingsService.fetchTradingTerms().also {
                cachedContent = it
            }
            val eligibility = checkEligibility()
            stateFlow.value = SavingsUiState.Content(content, eligibility)
        } catch (ex: Exception) {
            val reasonResId = R.string.Savings_Error
            stateFlow.value = SavingsUiState.Error(reasonResId)
        }
    }

    fun handleEligibilityConfirmed(
        sessionId: String?,
        token: String?,
        newState: SavingsUiState.Content?
    ) = viewModelScope.launch {
        try {
            val response = savingsService.classifyCustomer(
                status = AgreementStatus.SIGNED,
                signatureId = sessionId,
                signingCode = token
            )
            // With no cached terms, the state is left unchanged, but the cache clear and refresh
            // below still run.
            cachedContent?.let { updatedContent ->
                val unsList = checkEligibility()
                stateFlow.value = SavingsUiState.Content(
                    localizedContent = updatedContent,
                    saver = unsList,
                    agreement = response,
                    classificationSaved = true
                )
            }
            // The cache is cleared before the refresh is requested; an exception from either also
            // ends in emitState.
            savingsService.clearCache()
            savingsService.refreshSavings()
        } catch (e: Exception) {
            // A null snapshot shows the full error state, while a non-null snapshot keeps the
            // screen usable.
            emitState(newState)
        }
    }

    fun confirmedSaving(newState: SavingsUiState.Content) = viewModelScope.launch {
        try {
            // Sends no signature data, and the new content keeps classificationSaved at its
            // default of false.
            val response = savingsService.classifyCustomer(
                status = AgreementStatus.CONFIRMED,
                signatureId = null,
                signingCode = null,
            )
            cachedContent?.let { updatedContent ->
                val unsList = checkEligibility()
                stateFlow.value = SavingsUiState.Content(
                    localizedContent = updatedContent,
                    saver = unsList,
                    agreement = response
                )
            }
        } catch (e: Exception) {
            emitState(newState)
        }
    }
}
