package onboarding

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The Tink onboarding step as the hosting activity sees it: whether the user skipped connecting a
 * bank, and whether the step is done.
 */
class TinkOnboardingViewModel : ViewModel() {

    private val skippedState = MutableStateFlow(false)
    val skipped: StateFlow<Boolean> = skippedState.asStateFlow()

    private val completedState = MutableStateFlow(false)
    val completed: StateFlow<Boolean> = completedState.asStateFlow()

    fun setSkipped(skipped: Boolean) {
        skippedState.value = skipped
    }

    fun complete() {
        completedState.value = true
    }

    /** Records whether the user went through with connecting a bank; false counts as skipped. */
    fun setOnboardingCompleted(completed: Boolean) {
        setSkipped(!completed)
    }

    /** Ends the onboarding step (the same as [complete]). */
    fun finishOnboarding() {
        complete()
    }
}
