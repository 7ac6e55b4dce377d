package app.browser.custom

import app.events.SessionPollEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Sends a poll event every four minutes for as long as the scope stays active
internal suspend fun SessionPollLambda(scope: CoroutineScope) {
    while (scope.isActive) {
        // Waits 240000 ms before each send, so the first event goes out four minutes after polling
        // starts, not at once.
        delay(4 * 60 * 1000L)
        AppServices.rateService.send(SessionPollEvent())
    }
}
