package messaging

import app.notice.MessageList

/** Reads the service-info messages through [api]; a channel with nothing published gives null. */
class MessageRepositoryImpl(private val api: MessageApi) : MessageRepository {

    override suspend fun fetchServiceInfo(channelId: Int): MessageList? {
        val response = api.getServiceInfo(channelId)
        return if (response.isSuccessful) response.body() else null
    }
}
