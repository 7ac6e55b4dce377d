package app.common.features

/**
 * The disturbance banners' view of the [CustomerCommunicationManager]: fetches the messages of a
 * screen, keeps out the ones the customer closed, and stops delivery when the screen goes away.
 */
class DisturbanceStore(private val manager: CustomerCommunicationManager) {

    /** Messages closed by the customer; they are not handed out again while this store lives. */
    private val dismissed = mutableSetOf<ExpandableState>()

    /**
     * Fetches the messages tagged with the [Feature]s in [tags] for [screenPath] and passes the
     * ones not dismissed to [callback]. A failure reaches the callback as an empty list and the
     * exception.
     */
    fun show(
        screenPath: String,
        tags: List<*>?,
        forceRefresh: Boolean,
        delay: Long,
        includeOsiaMessages: Boolean,
        returnSeenMessages: Boolean,
        trackDisturbances: Boolean,
        callback: Function2<List<ExpandableState>, Exception?, Unit>?,
    ) {
        manager.fetchDisturbanceMessages(
            screenPath,
            tags.orEmpty().filterIsInstance<Feature>(),
            forceRefresh,
            delay,
            includeOsiaMessages,
            returnSeenMessages,
            trackDisturbances,
            object : CustomerCommunicationManager.DisturbanceCallback {
                override fun onMessages(messages: List<ExpandableState>) {
                    val shown = synchronized(dismissed) { messages.filterNot { it in dismissed } }
                    callback?.invoke(shown, null)
                }

                override fun onError(error: Throwable) {
                    callback?.invoke(emptyList(), error as? Exception ?: Exception(error))
                }
            },
        )
    }

    /** Keeps [message] out of later results; the customer closed its banner. */
    fun dismiss(message: ExpandableState) {
        synchronized(dismissed) { dismissed.add(message) }
    }

    /** Stops delivering results for [screenPath]. */
    fun clear(screenPath: String) {
        manager.removeDisturbanceMessagesCallback(screenPath)
    }
}
