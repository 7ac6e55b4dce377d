package app.cache.task

import io.reactivex.rxjava3.functions.Action

/**
 * Completion callback for subscriptions whose only interest is the error path: completing
 * needs no follow-up, so run does nothing on purpose.
 */
class NoOpAction : Action {
    override fun run() {
        // Completion is deliberately ignored; errors go to the paired consumer.
    }
}
