package app.pis

import kotlinx.coroutines.delay

/**
 * Reports a user cancellation if the browser is still finishing two seconds later.
 */
internal suspend fun TransferViewModel.resetStateAfterDelay() {
    delay(timeMillis = 2_000L)
    // Any state other than BrowserFinishing means a result arrived, so nothing is reported.
    if (stateFlow.value == PisEffect.BrowserFinishing) {
        reportSignResult(errorCode = "USER_CANCELLED")
    }
}
