package app.support

/**
 * A phone call to customer service that the user confirmed in the session-choice dialog
 * (SupportCallCustomerService.hideKeyboard). It waits in [MeetingPresenter.actionQueue] until the
 * presenter's next loaded dial number serves it.
 */
class CallServiceRequest(val presenter: MeetingPresenter) {
    /** Wall-clock time of the confirmation. */
    val requestedAt: Long = System.currentTimeMillis()
}

/** The confirmed call requests of one [MeetingPresenter], oldest first. */
class CallRequestQueue {
    private val pending = ArrayDeque<CallServiceRequest>()

    fun enqueue(request: CallServiceRequest) {
        synchronized(pending) { pending.addLast(request) }
    }

    /** Takes the oldest request, or null when none waits. */
    fun poll(): CallServiceRequest? = synchronized(pending) { pending.removeFirstOrNull() }

    val isEmpty: Boolean get() = synchronized(pending) { pending.isEmpty() }
}
