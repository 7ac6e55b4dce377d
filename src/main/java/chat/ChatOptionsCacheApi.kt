package chat

import F8.n_2
import app.browser.ChatWaitingTime
import app.browser.ServiceStatus

/**
 * The chat options (service status and waiting time of a chat entrance), as [ChatOptionsCache]
 * serves them from its cache or from the chat service.
 */
interface ChatOptionsCacheApi {

    /** The status of the chat behind [entranceId]; from the cache when [loadFromCache] allows it. */
    fun getServiceStatus(entranceId: String, loadFromCache: Boolean, alternateSessionId: Boolean): n_2<ServiceStatus>

    /** The waiting time of the chat behind [entranceId]; from the cache when [loadFromCache] allows it. */
    fun getWaitingTime(entranceId: String, loadFromCache: Boolean, alternateSessionId: Boolean): n_2<ChatWaitingTime>
}
