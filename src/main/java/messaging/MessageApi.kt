package messaging

import app.notice.MessageList
import retrofit2.http.GET
import retrofit2.http.Path

/** The service-info messages (see [MessageRepository]), one channel per country and app flavour. */
interface MessageApi {

    /** The messages published on the channel [channelId]. */
    @GET("service-info/v1/channels/{channelId}/messages")
    suspend fun getServiceInfo(@Path("channelId") channelId: Int): retrofit2.Response<MessageList>
}
