/*
 * Sets up one WebRTC call leg and reports its progress to the meeting service. The constructor
 * starts InitTask, which initializes the native library off the main thread and then, on the main
 * thread, builds the factory, peer connection, front-camera and microphone tracks and requests an
 * offer. The client observes its own SDP and connection events, so the offer goes from
 * onCreateSuccess to setLocalDescription to ICE gathering. When gathering completes, the SDP is
 * posted to the conference's calls endpoint and listener is cleared, so later SDP results go to
 * pendingSdpCallback. A main-thread handler polls stats every second until release tears
 * everything down.
 */
package app.call

import android.content.Context
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import app.core.CallbackRunnable
import app.dispatch.PackHandler
import app.listeners.TaskCallbackAdapter
import nb.features.onlinemeeting.ServiceRef
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.UUID
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.webrtc.AudioTrack
import org.webrtc.Camera1Enumerator
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraEnumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.DataChannel
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RtpReceiver
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoSource
import org.webrtc.VideoTrack
import app.listeners.StatsTimestampHolder

class PeerConnectionClient(val renderer: CallVideoRenderer, val iceServers: ArrayList<PeerConnection.IceServer>, var listener: StopCallTask?, var packHandler: PackHandler?, var serviceRef: ServiceRef?) : PeerConnection.Observer, SdpObserver, StatsTimestampHolder {
    companion object {

        /**
         * Holds the client weakly, so a client dropped before the task finishes is not kept alive
         * and is skipped in onPostExecute.
         */
        class InitTask(client: PeerConnectionClient) : AsyncTask<Context, Void, String>() {
            val clientRef: WeakReference<PeerConnectionClient> = WeakReference(client)

            /**
             * Returns null on success or the exception message; onPostExecute treats any non-null
             * result as failure and ends the call.
             */
            override fun doInBackground(vararg contextArr: Context): String? {
                return try {
                    PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(contextArr[0]).createInitializationOptions())
                    null
                } catch (e: Exception) {
                    e.message
                }
            }

            /**
             * Runs on the main thread. The order matters: the tracks need the factory, and
             * addTrack and createOffer need the peer connection.
             */
            override fun onPostExecute(error: String?) {
                val client = clientRef.get()
                if (client == null) return
                if (error != null) {
                    client.listener!!.endCall()
                    return
                }
                val renderer = client.renderer
                // The encoder and decoder factories use the renderer's EGL context, or null when
                // the renderer has no eglBase.
                client.factory = PeerConnectionFactory.builder().setVideoEncoderFactory(DefaultVideoEncoderFactory(renderer.eglBase?.eglBaseContext, true, true)).setVideoDecoderFactory(DefaultVideoDecoderFactory(renderer.eglBase?.eglBaseContext)).createPeerConnectionFactory()
                val mediaConstraints = MediaConstraints()
                mediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
                mediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"))
                val peerConnection = PeerConnection.RTCConfiguration(client.iceServers)
                // Passing the client as the observer routes ICE, stream and signaling events back
                // into this class.
                client.peerConnection = client.factory?.createPeerConnection(peerConnection, client)
                val context = renderer.context
                // Uses Camera2 where the device supports it and falls back to Camera1 otherwise.
                val enumerator: CameraEnumerator = if (Camera2Enumerator.isSupported(context)) Camera2Enumerator(context) else Camera1Enumerator()
                // Use the first front-facing camera that yields a capturer
                for (deviceName in enumerator.deviceNames) {
                    if (enumerator.isFrontFacing(deviceName)) {
                        client.capturer = enumerator.createCapturer(deviceName, CameraEventsForwarder(client))
                        if (client.capturer != null) {
                            break
                        }
                    }
                }
                // Without a front camera, no video source or track is created and the call
                // continues with audio only.
                if (client.capturer != null) {
                    client.capturer.toString()
                    client.surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", renderer.eglBase?.eglBaseContext)
                    client.videoSource = client.factory!!.createVideoSource(client.capturer!!.isScreencast)
                    client.capturer!!.initialize(client.surfaceTextureHelper, context, client.videoSource!!.capturerObserver)
                    client.capturing = false
                    // Capture starts at 1280x720 and 30 fps only while the renderer's remote view
                    // is hidden. Otherwise capturing stays false, and a later setVideoMuted(false)
                    // starts the camera through CameraStartRunnable.
                    if (!renderer.remoteVideoVisible) {
                        client.capturer!!.startCapture(1280, 720, 30)
                        client.capturing = true
                    }
                    // The track is enabled exactly when capture started, and its frames go to
                    // renderer.remoteSink.
                    client.localVideoTrack = client.factory!!.createVideoTrack("PEXIPv0", client.videoSource)
                    client.localVideoTrack!!.addSink(renderer.remoteSink)
                    client.localVideoTrack?.setEnabled(client.capturing)
                    client.peerConnection?.addTrack(client.localVideoTrack)
                }
                val localAudioTrackConstraints = MediaConstraints()
                localAudioTrackConstraints.mandatory.add(MediaConstraints.KeyValuePair("levelControl", "true"))
                val audioTrackSource = client.factory!!.createAudioSource(localAudioTrackConstraints)
                client.localAudioTrack = client.factory!!.createAudioTrack("PEXIPa0", audioTrackSource)
                // The microphone track is enabled only while renderer.localVideoVisible is false.
                client.localAudioTrack!!.setEnabled(!renderer.localVideoVisible)
                client.peerConnection?.addTrack(client.localAudioTrack)
                // The result arrives in onCreateSuccess or onCreateFailure, with the client acting
                // as the SdpObserver.
                client.peerConnection?.createOffer(client, mediaConstraints)
                // Handler() binds to the current looper, which is the main one here. The first
                // stats poll runs one second later.
                client.handler = Handler()
                client.handler?.postDelayed(client.statsRunnable, 1000)
            }
        }

        /**
         * Nothing is posted without a packHandler. Because release clears packHandler, calls made
         * after release are dropped.
         */
        fun postMuteState(client: PeerConnectionClient, muted: Boolean) {
            if (client.packHandler == null) return
            Handler(Looper.getMainLooper()).post(ConnectionStateRunnable(client, muted))
        }

        /** Reports the camera connected or not to the meeting service, as [postMuteState] does. */
        @JvmStatic
        fun postConnectionState(client: PeerConnectionClient, connected: Boolean) {
            postMuteState(client, connected)
        }
    }

    var factory: PeerConnectionFactory? = null
    var handler: Handler? = null
    var peerConnection: PeerConnection? = null
    var sessionId: UUID? = null
    var capturing = false
    var muted = false
    var audioPaused = false
    var videoPaused = false
    override var statsTimestamp: Long = 0
    var attemptCount = 0

    var localAudioTrack: AudioTrack? = null
    var localVideoTrack: VideoTrack? = null
    var remoteAudioTrack: AudioTrack? = null
    var remoteVideoTrack: VideoTrack? = null
    var videoSource: VideoSource? = null
    var surfaceTextureHelper: SurfaceTextureHelper? = null
    var capturer: CameraVideoCapturer? = null
    var pendingSdpCallback: EventDispatcher? = null
    /**
     * Each run requests stats through TaskCallbackAdapter kind 4 and reposts itself after 1000 ms.
     * Only removeCallbacks in release stops the loop.
     */
    val statsRunnable: Runnable = object : Runnable {
        override fun run() {
            val client = this@PeerConnectionClient
            client.peerConnection?.getStats(TaskCallbackAdapter(4, client))
            client.handler!!.postDelayed(client.statsRunnable, 1000)
        }
    }

    init {
        InitTask(this).execute(renderer.context.applicationContext)
    }

    /**
     * Stops the stats loop first, so the self-reposting runnable cannot touch a null handler. Then
     * it disposes the connection, camera and source before the factory that created them.
     */
    fun release() {
        val currentHandler = handler
        if (currentHandler != null) {
            currentHandler.removeCallbacks(statsRunnable)
            handler = null
        }
        peerConnection?.let {
            it.dispose()
            peerConnection = null
        }
        // stopCapture is called only if capture was started. An InterruptedException is ignored so
        // disposal still continues.
        capturer?.let {
            if (capturing) {
                try {
                    capturer!!.stopCapture()
                } catch (e: InterruptedException) {
                }
            }
            capturer!!.dispose()
            capturer = null
        }
        videoSource?.let {
            it.dispose()
            videoSource = null
        }
        packHandler = null
        factory?.let {
            it.dispose()
            factory = null
        }
        localAudioTrack = null
        remoteAudioTrack = null
        localVideoTrack = null
        remoteVideoTrack = null
        surfaceTextureHelper?.let {
            it.dispose()
            surfaceTextureHelper = null
        }
    }

    /**
     * For example, with capturing false, setVideoMuted(false) posts a camera start and leaves the
     * track untouched. With capturing true, it just re-enables the track. Muting only disables the
     * track when both the track and the capturer exist.
     */
    fun setVideoMuted(muted: Boolean) {
        this.muted = muted
        // The camera was never started, so start it on the main thread instead of enabling the track
        if (!capturing && !muted) {
            Handler(Looper.getMainLooper()).post(CameraStartRunnable(this))
            return
        }
        val track = localVideoTrack
        if (track != null && capturer != null) {
            track.setEnabled(!muted)
        }
    }

    /**
     * Ignored once listener is null, that is, after the offer has been sent. Otherwise the new
     * description becomes local, which starts ICE gathering.
     */
    override fun onCreateSuccess(sessionDescription: SessionDescription?) {
        if (listener == null) {
            return
        }
        peerConnection?.setLocalDescription(this, sessionDescription)
    }

    /**
     * While listener is set, nothing happens here and the flow waits for gathering to complete.
     * Afterwards each success is delivered once to pendingSdpCallback, which is then cleared.
     */
    override fun onSetSuccess() {
        if (listener == null) {
            pendingSdpCallback?.let {
                pendingSdpCallback?.onResult(true)
                pendingSdpCallback = null
            }
            return
        }
    }

    override fun onCreateFailure(s: String?) {
        listener?.endCall()
    }

    /**
     * A pending callback gets false and the call stays up. Without one, the failure ends the call.
     */
    override fun onSetFailure(s: String?) {
        pendingSdpCallback?.let {
            pendingSdpCallback?.onResult(false)
            pendingSdpCallback = null
            return
        }
        listener?.endCall()
    }

    override fun onSignalingChange(signalingState: PeerConnection.SignalingState?) {
        signalingState.toString()
    }
    override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState?) {
        iceConnectionState.toString()
        serviceRef?.let {
            // Only the FAILED state is reported, and only while a serviceRef is attached. The
            // report is a CallbackRunnable of kind 1 posted to the main thread.
            if (iceConnectionState != PeerConnection.IceConnectionState.FAILED) return
            Handler(Looper.getMainLooper()).post(CallbackRunnable(1, this))
        }
    }
    override fun onIceConnectionReceivingChange(receiving: Boolean) {
    }
    override fun onIceGatheringChange(iceGatheringState: PeerConnection.IceGatheringState?) {
        iceGatheringState.toString()
        // Acts once: listener is set to null at the end, so later COMPLETE states and the SDP
        // callbacks above follow the pending-callback path.
        if (iceGatheringState != PeerConnection.IceGatheringState.COMPLETE || listener == null) {
            return
        }
        val dec = peerConnection!!.localDescription
        // Rewrites the media profile in every m-line. For example, "m=audio 9 UDP/TLS/RTP/SAVPF
        // 111" becomes "m=audio 9 RTP/SAVPF 111".
        val sessionDescription = SessionDescription(dec.type, dec.description.replace("UDP/TLS/RTP/SAVPF", "RTP/SAVPF"))
        listener?.also {
            val conference = it.owner
            // For example, with conferenceId_ "room" and participantUuid "p1", this yields baseUrl
            // + "/conferences/room/participants/p1/calls".
            val url = conference.baseUrl + "/conferences/" + conference.conferenceId_ + "/participants/" + conference.participantUuid + "/calls"
            try {
                val json = JSONObject()
                json.put("call_type", "WEBRTC")
                json.put("sdp", sessionDescription.description)
                json.put("present", "main")
                val body = json.toString().toRequestBody(ConferenceClient.JSON_MEDIA_TYPE)
                val request = Request.Builder().url(url).method("POST", body).build()
                // The response is handled asynchronously by CallCreateCallback. Only errors raised
                // while building or enqueuing the request reach the catch.
                conference.http_!!.newCall(request).enqueue(CallCreateCallback(conference))
            } catch (e: Exception) {
                e.toString()
                // On such an error the conference leaves the call and its event listener receives
                // ConferenceResult.Unknown.
                conference.leaveCall()
                ConferenceClient.notifyCallback(conference.eventListener_, ConferenceResult.Unknown)
            }
        }
        listener = null
    }
    override fun onIceCandidate(iceCandidate: IceCandidate?) {
    }
    override fun onIceCandidatesRemoved(iceCandidates: Array<IceCandidate>?) {
    }
    override fun onAddStream(stream: MediaStream) {
        stream.toString()
        // Track handling runs on the main thread and is skipped if release already cleared
        // peerConnection.
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                val client = this@PeerConnectionClient
                if (client.peerConnection == null) return
                stream.videoTracks.size
                // A remote track is adopted only when the stream carries exactly one of that kind.
                // The remote video goes to renderer.localSink.
                if (stream.videoTracks.size == 1) {
                    client.remoteVideoTrack = stream.videoTracks[0]
                    client.remoteVideoTrack!!.addSink(renderer.localSink)
                }
                if (stream.audioTracks.size == 1) {
                    client.remoteAudioTrack = stream.audioTracks[0]
                }
            }
        })
    }
    override fun onRemoveStream(mediaStream: MediaStream) {
        mediaStream.toString()
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                if (peerConnection == null) return
            }
        })
    }
    override fun onDataChannel(dataChannel: DataChannel?) {}
    override fun onRenegotiationNeeded() {}
    override fun onAddTrack(receiver: RtpReceiver?, streams: Array<out MediaStream>?) {}
}
