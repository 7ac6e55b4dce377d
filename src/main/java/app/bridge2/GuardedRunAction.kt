package app.bridge2

import app.logging3.UpMessage
import app.logging3.UpRequest
import app.security.ThreatErrorReporter
import app.serialization.json.JsonProtocol
import app.serialization.msgpack.MsgPackSerializer
import java.net.HttpURLConnection
import java.net.URL

/**
 * The networking thread's loop: while the SDK is started and [session] runs, the up-messages queued
 * in its buffers are posted to the session's url (JSON from firstBuffer, MessagePack from
 * secondBuffer, with the protocol version header), once a second. A failed post is reported and
 * the loop goes on.
 */
internal class GuardedRunAction(
    private val sdk: SdkInstance,
    private val session: SessionManager,
) : () -> Unit {

    override fun invoke() {
        while (sdk.started.get() && session.state != InstanceState.STOPPING) {
            try {
                send(session.firstBuffer, ProtocolKind.JSON)
                send(session.secondBuffer, ProtocolKind.MESSAGE_PACK)
                Thread.sleep(1000L)
            } catch (e: InterruptedException) {
                return
            } catch (e: Throwable) {
                ThreatErrorReporter.instance.logError("ConsumingError", e)
            }
        }
    }

    private fun send(buffer: MutableList<UpMessage>, protocol: ProtocolKind) {
        val messages = synchronized(buffer) { buffer.toList().also { buffer.clear() } }
        if (messages.isEmpty()) return
        val request = UpRequest(messages, emptyList(), emptyList())
        request.updateTimestamp()
        val body = when (protocol) {
            ProtocolKind.JSON -> JsonProtocol().serialize(request)
            ProtocolKind.MESSAGE_PACK -> MsgPackSerializer().serialize(request)
        }
        val connection = URL(session.config.url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = session.config.timeoutMs
            connection.readTimeout = session.config.timeoutMs
            connection.setRequestProperty("X-AFS-SDK-Protocol-Version", protocol.path.toString())
            connection.outputStream.use { it.write(body) }
            connection.responseCode
        } finally {
            connection.disconnect()
        }
    }
}
