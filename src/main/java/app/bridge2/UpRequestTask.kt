/*
 * Sends one held UpRequest with the serializer its protocol version selects, then feeds any
 * response body to the down-request processor. An expired request restarts the session without
 * being sent. A reply other than 200 or 408 also restarts it. The result is true only for a 408
 * code.
 */
package app.bridge2

import app.debug.SystemUtils
import app.security.UpRequestHolder
import app.serialization.json.JsonProtocol
import app.serialization.msgpack.MsgPackSerializer
import java.net.HttpURLConnection
import app.logging3.DownRequest
import logging.logTag

internal class UpRequestTask(private val request: UpRequestHolder, private val cookieStore: SdkInstance, private val session: SessionManager) : () -> Boolean {
    override fun invoke(): Boolean {
        val expirationDate = request.expiresAt
        val postManager = session
        val upMessages = request.upRequest
        val cookieManager = cookieStore
        var requestTarget = false
        // A null expiresAt never expires. Expiry requires the current time to be strictly later
        // than expiresAt.
        val expired = expirationDate != null && System.currentTimeMillis() > expirationDate

        if (expired) {
            if (SystemUtils.DEBUG) {
                logTag(cookieManager)
                val message = "Expired UpRequest $upMessages occurred"
                // the lines are computed but not written out
                for (line in message.lines()) {
                }
            }
            postManager.restart(false)
            return false
        }

        val messageList = upMessages.getUpMessages()
        if (messageList.isNotEmpty() && messageList.first().type == "a2") {
            if (cookieManager.isReady) {
                SystemUtils.getElapsed()
            }
        } else if (cookieManager.isReady) {
            SystemUtils.getElapsed()
        }
        val httpApi = postManager.requestSender.httpApi
        val downRequestProcessor = postManager.requestSender.downRequestProcessor

        val messageProtocol = request.protocolVersion
        // Each serializer is cached in SystemUtils and created only when absent. JSON and
        // MessagePack use separate slots.
        val settings = when (messageProtocol) {
            ProtocolKind.JSON -> {
                var json = SystemUtils.settings
                if (json == null) {
                    json = JsonProtocol()
                    SystemUtils.settings = json
                }
                json
            }
            ProtocolKind.MESSAGE_PACK -> {
                var msgPack = SystemUtils.handler
                if (msgPack == null) {
                    msgPack = MsgPackSerializer()
                    SystemUtils.handler = msgPack
                }
                msgPack
            }
        }
        // The timestamp is updated before serialization, so the body carries the time of sending.
        upMessages.updateTimestamp()
        val data = settings.serialize(upMessages)
        val response = httpApi.post(messageProtocol.path, data)
        val serverCode = response.first
        val responseBytes = response.second

        // Any returned body is parsed and processed regardless of the status code.
        responseBytes?.let {
            val res = settings.parse<DownRequest>(it)
            downRequestProcessor.process(res)
        }
        // A 200 code leaves the result false. A 408 code sets it true without restarting, and any
        // other code, including 0, restarts the session.
        when (serverCode) {
            HttpURLConnection.HTTP_OK -> {}
            HttpURLConnection.HTTP_CLIENT_TIMEOUT -> requestTarget = true
            else -> postManager.restart(false)
        }
        return requestTarget
    }
}
