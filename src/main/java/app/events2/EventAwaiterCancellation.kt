package app.events2

/**
 * Run when the coroutine waiting on [awaiter] is cancelled: drops the continuation, so a late
 * event resumes nothing, and takes the awaiter off the bus.
 */
class EventAwaiterCancellation(private val awaiter: EventAwaiter) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        awaiter.continuation = null
        awaiter.rxBus.unregister(awaiter)
    }
}
