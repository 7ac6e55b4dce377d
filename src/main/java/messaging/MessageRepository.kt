package messaging

import app.notice.MessageList

/**
 * The service-info messages (operational notices shown before and after login).
 */
interface MessageRepository {
    /**
     * The messages published on service-info channel [channelId] (one channel per country and app
     * flavour), or null when the channel has none.
     */
    suspend fun fetchServiceInfo(channelId: Int): MessageList?
}
