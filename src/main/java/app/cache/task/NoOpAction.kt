package app.cache.task

/**
 * Completion callback for subscriptions whose only interest is the error path: completing
 * needs no follow-up, so run does nothing on purpose.
 */
class NoOpAction : I8.a_2 {
    override fun run() {
        // Completion is deliberately ignored; errors go to the paired consumer.
    }
}
