package app.common.features

/**
 * The customer-communications service: disturbance messages per screen and the customer messages
 * shown as banners. Results of a fetch go to the screen's [DisturbanceCallback] until it is removed.
 */
interface CustomerCommunicationManager {

    /** Receives the disturbance messages fetched for one screen, or the failure. */
    interface DisturbanceCallback {
        fun onMessages(messages: List<ExpandableState>)

        fun onError(error: Throwable)
    }

    /** Shows [message] to the customer. */
    fun showCustomerMessage(message: ExpandableState)

    /** Fetches the messages tagged [messageTags] for [screenPath] and hands them to [dataProcessor]. */
    fun fetchDisturbanceMessages(
        screenPath: String,
        messageTags: List<Feature>,
        forceRefresh: Boolean,
        delay: Long,
        includeOsiaMessages: Boolean,
        returnSeenMessages: Boolean,
        trackDisturbances: Boolean,
        dataProcessor: DisturbanceCallback,
    )

    /** Stops delivering results to the callback registered for [screenPath]. */
    fun removeDisturbanceMessagesCallback(screenPath: String)
}
