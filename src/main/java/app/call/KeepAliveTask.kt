package app.call

/**
 * Holds the event-stream thread of a connected [client]; ConferenceClient.stopThreads interrupts
 * and drops it.
 */
class KeepAliveTask {
    @JvmField var thread: Thread? = null
    @JvmField var client: ConferenceClient? = null

    /** The client's REST base URL, which the event stream's URL starts with. */
    val serverUrl: String
        get() = client!!.baseUrl
}
