package app.config.filters

import java.util.concurrent.CancellationException

internal suspend fun PaymentFeaturesModel.publishAllowed() {
    val allowed = runCatching { callbacks!!.check(true) as Boolean }
        .getOrElse { error ->
            // cancellation must reach the coroutine; other failures count as not allowed
            if (error is CancellationException) throw error
            false
        }
    // Not reached when cancelled; otherwise publishes the check result or false.
    publishState(allowed)
}
