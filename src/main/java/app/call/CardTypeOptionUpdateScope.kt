package app.call

import org.webrtc.SessionDescription
import java.util.UUID

/**
 * Posted on the main looper by [CallCreateCallback] once the server created the call: the call
 * gets its [callUuid] and the server's answer [sdp] as remote description, and the call is
 * acknowledged, whose outcome goes to the client's event listener. Nothing happens when the call
 * was left meanwhile.
 */
class CardTypeOptionUpdateScope(
    private val owner: ConferenceClient,
    private val callUuid: String,
    private val sdp: String
) : Runnable {

    override fun run() {
        val call = owner.call_ ?: return
        val uuid = UUID.fromString(callUuid)
        call.sessionId = uuid
        call.peerConnection?.setRemoteDescription(call, SessionDescription(SessionDescription.Type.ANSWER, sdp))
        val url = owner.baseUrl + "/conferences/" + owner.conferenceId_ +
            "/participants/" + owner.participantUuid + "/calls/" + uuid + "/ack"
        owner.http_!!.newCall(ConferenceClient.buildEmptyPost(url)).enqueue(RequestCallback2(owner, owner.eventListener_))
    }
}
