/*
 * Talks to a conference node over HTTPS through OkHttp: it asks for a session token, applies the
 * answer (token, expiry, participant UUID, STUN urls), posts messages and call disconnects, and
 * turns pushed server events into changes to a local participant list. Outcomes for the UI are
 * posted to the main looper, either to a ViewHelpers callback or, while listener is set, to
 * runnables built with this client. Until a non-empty token is stored, isReady is false and
 * disconnect and sendMessage report NotReady. token_ and participantId_ are guarded by the
 * client's own monitor, and http_, myParticipants_ and turnServers must be assigned before use
 * because they are dereferenced with !!.
 */
package app.call

import okhttp3.Route
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import android.os.Handler
import android.os.Looper
import app.callbacks.Attachment
import app.callbacks.ParticipantsRunnable
import app.ui.callbacks.ViewHelpers
import app.dispatch3.MessageReceivedRunnable
import app.dispatch3.PresentationStartRunnable
import app.listeners.ParticipantUpdateRunnable
import app.meeting2.RalvoNixListener
import app.navigation.TaskRunnable
import app.encoding.ResultMapper
import app.tasks.ActionRunnable
import app.tasks.CallbackRunnable
import app.tasks.TaskDispatchRunnable
import app.payment.list.BackgroundTask
import nb.features.onlinemeeting.BytesResultCallback
import nb.features.onlinemeeting.OnlineMeetingBackgroundService
import nb.features.onlinemeeting.ServiceRef
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.Objects
import java.util.UUID
import okhttp3.Authenticator
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class ConferenceClient : ConferenceConnection {

    // region State

    @JvmField var settings_: CallVideoRenderer? = null
    /**
     * Host and port are read by baseUrl each time a request URL is built.
     */
    @JvmField var host_: String? = null
    @JvmField var conferenceId_: String? = null
    @JvmField var port_: Int = 0
    /**
     * Seconds parsed from the session's "expires" text; a value above zero starts the background
     * thread in applySession.
     */
    @JvmField var ttl_: Int = 0
    /**
     * While null, every event branch still updates state but posts nothing to the main looper.
     */
    @JvmField var listener: ServiceRef? = null
    @JvmField var eventListener_: RalvoNixListener? = null
    @JvmField var deviceId_: String? = null
    /**
     * Sent as the "pin" header by AuthInterceptor whenever it is non-empty.
     */
    @JvmField var password_: String? = null
    @JvmField var presentationFrame_: String? = null
    @JvmField var participantId_: UUID? = null
    @JvmField var http_: OkHttpClient? = null
    @JvmField var cookieJar_: CookieStore? = null
    @JvmField var call_: PeerConnectionClient? = null
    @JvmField var keepAliveTask_: KeepAliveTask? = null
    /**
     * An empty string means no session; isReady is false until a non-empty token is stored.
     */
    @JvmField var token_: String? = null
    /**
     * Kept in arrival order; updates replace an entry at the same index, so positions stay stable.
     */
    @JvmField var myParticipants_: ArrayList<CallInfo>? = null
    /**
     * While true, participant_create only stores the new entry, without notifying or replaying the
     * stage; participant_sync_end clears it.
     */
    @JvmField var syncing_: Boolean = false
    /**
     * Last stage event seen, replayed when a participant joins so the stage can include them.
     */
    @JvmField var currentStage_: StageMapper? = null
    @JvmField var locked_: Boolean = false
    /**
     * Set together with scheduledCallback_ when disconnect is asked for before the call has a
     * session id.
     */
    @JvmField var scheduledDisconnect_: Boolean = false
    @JvmField var scheduledCallback_: ViewHelpers? = null
    /**
     * Receives the url of every STUN entry in each successful session answer; entries are appended
     * and never cleared here.
     */
    @JvmField var turnServers: ArrayList<String>? = null
    /**
     * Consecutive connection losses; reset by applySession and after an error is published.
     */
    @JvmField var tries_: Int = 0
    @JvmField var thread_: Thread? = null

    // endregion

    // region Endpoints

    fun disconnect(callback: ViewHelpers) {
        // Checks run in order: no token or no call reports NotReady, and a call without a session
        // id is only remembered for later.
        if (!isReady) {
            notifyCallback(callback, ConferenceResult.NotReady)
            return
        }

        val call = call_
        if (call == null) {
            notifyCallback(callback, ConferenceResult.NotReady)
            return
        }

        val sessionId = call.sessionId
        if (sessionId == null) {
            // No call UUID yet: remember the pending disconnect request.
            scheduledDisconnect_ = true
            scheduledCallback_ = callback
            return
        }

        // Clearing the deferred request here means that once a disconnect is sent, none stays
        // pending.
        scheduledDisconnect_ = false
        scheduledCallback_ = null

        try {
            // The local call is released and dropped before the HTTP request is queued, so the
            // local side ends even when the server request fails.
            call.release()
            this.call_ = null

            val url = "${baseUrl}" +
                "/conferences/${conferenceId_}" +
                "/participants/${participantUuid}" +
                "/calls/${sessionId}" +
                "/disconnect"

            val request = buildEmptyPost(url)
            val client = http_!!.newCall(request)
            val responseHandler = RequestCallback2(this, callback)
            client.enqueue(responseHandler)
        } catch (e: Exception) {
            e.toString()
            notifyCallback(callback, ConferenceResult.Unknown)
        }
    }

    /**
     * Asks the conference node for a session token for a participant named [displayName]; the
     * answer is applied by [handleSessionResponse], which reports the outcome to [callback].
     */
    fun requestToken(displayName: String?, callback: ViewHelpers?) {
        val json = JSONObject()
        // A null name is sent as an empty string.
        json.put("display_name", displayName ?: "")
        val request = okhttp3.Request.Builder()
            .url("$baseUrl/conferences/$conferenceId_/request_token")
            .method("POST", json.toString().toRequestBody(JSON_MEDIA_TYPE))
            .build()
        http_!!.newCall(request).enqueue(ParsedResponseCallback(this, callback))
    }

    fun sendMessage(message: JSONObject, callback: StatusReporter) {
        // Unlike the other endpoints, this reports directly on the calling thread instead of
        // posting to the main looper.
        if (!isReady) {
            callback.report(ConferenceResult.NotReady)
            return
        }

        val endpoint = ResultMapper.concatFour(
            baseUrl, "/conferences/", conferenceId_.toString(), "/message"
        )

        // The HTTP outcome reaches the caller's reporter through StatusCallback.
        val responseCallback = StatusCallback(callback)
        val networkClient = http_
        val body_ = message.toString().toRequestBody(JSON_MEDIA_TYPE)

        val requestBuilder = okhttp3.Request.Builder()
        requestBuilder.url(endpoint)
        requestBuilder.method("POST", body_)
        val request = requestBuilder.build()

        networkClient!!.newCall(request).enqueue(responseCallback)
    }

    // endregion

    // region Events

    fun handleEvent(event: StageMapper) {
        // first holds the event type, third the JSON body text and second the presentation extra;
        // types not listed below are ignored.
        val type = event.first as String
        val participants = myParticipants_
        val body = event.third as String?

        when (type) {
            "call_disconnected" -> {
                try {
                    // Each branch swallows every exception, so a malformed body ends that branch
                    // without posting anything.
                    val json = JSONObject(body)
                    val callUuid = json.get("call_uuid") as String
                    val reason = json.get("reason") as String

                    val current = call_
                    if (current != null) {
                        // If the active call has no session id yet, the !! throws and the catch
                        // below drops the event.
                        current.sessionId!!.toString()
                    }

                    val active = call_
                    if (active != null) {
                        val sessionId = active.sessionId
                        // Only a disconnect for the active call's session reaches the listener;
                        // other call UUIDs are ignored.
                        if (callUuid == sessionId!!.toString() && listener != null) {
                            Handler(Looper.getMainLooper()).post(TaskRunnable(this, sessionId, reason))
                        }
                    }
                } catch (ex: Exception) {
                    ex.toString()
                }
            }

            "conference_update" -> {
                try {
                    val json = JSONObject(body)
                    // Both values must be JSON booleans; a missing or differently typed field
                    // throws before anything is posted.
                    this.locked_ = json.get("locked") as Boolean
                    val guestsMuted = json.get("guests_muted") as Boolean

                    if (listener != null) {
                        Handler(Looper.getMainLooper()).post(NoOpRunnable())
                    }
                } catch (ex: Exception) {
                    ex.toString()
                }
            }

            "stage" -> handleStage(event)

            "participant_create" -> {
                try {
                    // The new entry is appended before any notification, so it stays in the list
                    // even while syncing.
                    val pInfo = CallInfo(body)
                    pInfo.toString()
                    participants!!.add(pInfo)

                    if (!syncing_) {
                        if (listener != null) {
                            val pt = pInfo
                            Handler(Looper.getMainLooper()).post(ActionRunnable(this, pt))
                        }

                        // Replaying the last stage lets a joining participant who is already on
                        // stage be matched.
                        val stage = currentStage_
                        if (stage != null) {
                            handleStage(stage)
                        }
                    }
                } catch (ex: Exception) {
                    ex.toString()
                }
            }

            "participant_sync_end" -> {
                syncing_ = false
                if (listener != null) {
                    Handler(Looper.getMainLooper()).post(StateChangedRunnable(this))
                }
            }

            "participant_delete" -> {
                try {
                    val json = JSONObject(body)
                    val uuid = json.get("uuid") as String
                    // A UUID not in the list is ignored, and nothing is posted.
                    val index = indexOfParticipant(uuid)

                    if (index != -1) {
                        val pInfo = participants!![index]

                        Objects.toString(pInfo)

                        participants.remove(pInfo)

                        if (listener != null) {
                            Handler(Looper.getMainLooper()).post(CallbackRunnable(1, this, pInfo))
                        }
                    }
                } catch (ex: Exception) {
                    ex.toString()
                }
            }

            "participant_update" -> {
                try {
                    val pInfo = CallInfo(body)
                    pInfo.toString()
                    // Only known participants are replaced in place; an update for an unknown UUID
                    // is not added.
                    val uuid = pInfo.uuid.toString()
                    val index = indexOfParticipant(uuid)

                    if (index != -1) {
                        participants!!.removeAt(index)
                        participants.add(index, pInfo)

                        if (listener != null) {
                            val pt = pInfo
                            Handler(Looper.getMainLooper()).post(ParticipantUpdateRunnable(this, pt))
                        }
                    } else {
                        pInfo.toString()
                    }
                } catch (ex: Exception) {
                    ex.toString()
                }
            }

            "presentation_frame" -> {
                try {
                    // Stored even when no listener is set, so the latest frame stays readable.
                    val extra = event.second as String?
                    this.presentationFrame_ = extra

                    if (listener != null) {
                        val pt = extra
                        Handler(Looper.getMainLooper()).post(Attachment(1, this, pt))
                    }
                } catch (ex: Exception) {
                    ex.toString()
                }
            }

            "presentation_start" -> {
                try {
                    val json = JSONObject(body)
                    // presenter_name must be a string or the branch is dropped.
                    val name = json.get("presenter_name") as String

                    if (listener != null) {
                        val nm = name
                        Handler(Looper.getMainLooper()).post(PresentationStartRunnable(1, this, nm))
                    }
                } catch (ex: Exception) {
                    ex.toString()
                }
            }

            "presentation_stop" -> {
                if (listener != null) {
                    Handler(Looper.getMainLooper()).post(DispatchRunnable(0, this))
                }
            }

            "message_received" -> {
                try {
                    val json = JSONObject(body)
                    // All three fields must be strings; any missing one drops the whole message.
                    val origin = json.get("origin") as String
                    val payload = json.get("payload") as String
                    val uuid = json.get("uuid") as String

                    val two = arrayOf<Any>(origin, payload.length)
                    String.format("message received from %s (%d bytes)", *two)

                    if (listener != null) {
                        val org = origin
                        val messageUuid = uuid
                        val pay = payload
                        Handler(Looper.getMainLooper()).post(MessageReceivedRunnable(this, org, messageUuid, pay))
                    }
                } catch (ex: Exception) {
                    ex.toString()
                }
            }
        }
    }

    // endregion

    // region Internal Handlers

    fun handleStage(event: StageMapper) {
        // Stored before parsing, so even a stage that fails to parse is the one replayed on the
        // next participant_create.
        currentStage_ = event
        val list = ArrayList<CallInfo>()
        val array: JSONArray

        try {
            // Body text that is not a JSON array ends the method without any notification.
            array = JSONArray(event.third as String?)
        } catch (ex: Exception) {
            val s1 = event.third
            val s2 = ex.toString()
            return
        }

        try {
            var index = 0
            // Entries whose participant_uuid is not in the list are skipped; a non-integer vad
            // throws and ends the method with nothing posted, though vad values already set on
            // earlier entries remain.
            while (index < array.length()) {
                val json = array.get(index) as JSONObject
                val uuid = json.get("participant_uuid") as String
                val idx = indexOfParticipant(uuid)

                if (idx != -1) {
                    val pInfo = myParticipants_!![idx]
                    pInfo.vad = json.get("vad") as Int
                    list.add(pInfo)
                }
                index++
            }
        } catch (ex: Exception) {
            val s1 = event.third
            val s2 = ex.toString()
            return
        }

        // For three stage entries of which two are known, the listener gets an array of those two
        // in stage order; a stage with no known participants posts nothing.
        if (list.size > 0) {
            String.format("Stage with %d participants", list.size)

            val array1 = list.toTypedArray()
            if (listener != null) {
                Handler(Looper.getMainLooper()).post(ParticipantsRunnable(1, this, array1))
            }
        }
    }

    /**
     * Ends the call only locally; unlike disconnect, no request reaches the server and no callback
     * is told.
     */
    fun leaveCall() {
        val active = call_
        if (active != null) {
            active.release()
            call_ = null
        }
    }

    @Throws(JSONException::class)
    fun applySession(session: JSONObject) {
        // A new session clears the connection-loss count.
        tries_ = 0
        setToken(session.get("token") as String)

        // "expires" must be a JSON string holding an integer; without it the TTL is 0 and no
        // thread starts.
        val ttlString = if (session.has("expires")) session.get("expires") as String else "0"
        this.ttl_ = ttlString.toInt()

        // For "expires" "120", ttl_ becomes 120 and the thread starts once; it starts again only
        // after stopThreads clears thread_.
        if (ttl_ > 0 && thread_ == null) {
            thread_ = Thread(BackgroundTask(1, this))
            thread_?.start()
        }
    }

    // endregion

    // region Helpers

    fun indexOfParticipant(id: String?): Int {
        // Returns the first index whose UUID text equals id, or -1 when none does; a null list
        // throws.
        myParticipants_!!.indices.forEach { i ->
            if (myParticipants_!![i].uuid.toString() == id) {
                return i
            }
        }
        return -1
    }

    /**
     * Shares the client's monitor with the token getter; a null token is stored as an empty
     * string, which isReady treats as no session.
     */
    fun setToken(token: String?) {
        synchronized(this) {
            this.token_ = token ?: ""
        }
    }

    fun onConnectionLost() {
        // Every tenth consecutive loss with a listener set resets the count and publishes
        // CONNECTION_LOST on the main thread; with no listener the count keeps rising.
        tries_++

        if (tries_ >= 10) {
            val listener = this.listener
            if (listener != null) {
                tries_ = 0
                Handler(Looper.getMainLooper()).post(object : Runnable {
                    override fun run() {
                        val m = this@ConferenceClient.listener
                        val severity = OnlineMeetingBackgroundService.ErrorType.CONNECTION_LOST

                        val external = m!!.outer
                        external.publishError(severity)
                    }
                })
            }
        }
    }

    /**
     * Both threads are interrupted and their references cleared, so applySession can start a new
     * one later.
     */
    fun stopThreads() {
        if (thread_ != null) {
            thread_?.interrupt()
            thread_ = null
        }

        val task = keepAliveTask_
        if (task != null && task.thread != null) {
            task.thread?.interrupt()
            task.thread = null
        }
    }

    // endregion

    // region Inner Classes

    inner class BasicAuthenticator : Authenticator {
        @Throws(IOException::class)
        override fun authenticate(route: Route?, response: Response): Request? {
            // Counts this response plus every earlier one linked through priorResponse, then gives up after
            // three so authentication cannot loop.
            var retriesOrChain = 1
            var chain: Response? = response

            while (true) {
                chain = chain!!.priorResponse
                if (chain == null) {
                    break
                }
                retriesOrChain++
            }

            if (retriesOrChain >= 3) {
                return null
            }

            // The header value is "Basic " followed by the base64 of the ISO-8859-1 bytes of ":".
            val credential = "Basic ".plus(
                okio.ByteString.of(*":".toByteArray(StandardCharsets.ISO_8859_1)).base64()
            )

            // The failed request is resent with the Authorization header set, replacing any
            // earlier one.
            val builder = response.request.newBuilder()
            builder.header("Authorization", credential)
            return builder.build()
        }
    }

    inner class AuthInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: okhttp3.Interceptor.Chain): Response {
            val original = chain.request()
            val builder = original.newBuilder()

            val currentToken = token_
            if (currentToken != null && currentToken.isNotEmpty()) {
                // Any existing token header is removed first, so the request carries exactly
                // one; an empty token adds none.
                builder.removeHeader("token")
                builder.addHeader("token", token!!)
            }

            // Handled like the token: the header is replaced only when the stored password is
            // non-empty.
            val pin = password_
            if (pin != null && pin.isNotEmpty()) {
                builder.removeHeader("pin")
                builder.addHeader("pin", password_!!)
            }

            return chain.proceed(builder.build())
        }
    }

    inner class CookieStore : CookieJar {
        /**
         * One set serves every host; cookies are not separated by domain.
         */
        @JvmField val cookies: HashSet<Cookie> = HashSet()

        /**
         * The request host is not used for filtering; expired cookies are left out of the result
         * but stay in the set.
         */
        override fun loadForRequest(url: HttpUrl): List<Cookie> {
            val origin = url.host
            cookies.size

            val filtered = ArrayList<Cookie>()
            for (c in cookies) {
                // Only cookies whose expiresAt value is still later than the current time are sent.
                if (System.currentTimeMillis() < c.expiresAt) {
                    filtered.add(c)
                }
            }

            return filtered
        }

        override fun saveFromResponse(url: HttpUrl, list: List<Cookie>) {
            val origin = url.host
            list.size

            // The whole set is replaced by the latest response's cookies, whatever host sent them.
            cookies.clear()
            cookies.addAll(list)
        }
    }

    // endregion

    // region Computed Properties

    val baseUrl: String
        get() {
            if (port_ == 0 || port_ == 80) {
                return String.format("%s://%s/api/client/v2", "https", host_)
            }
            return String.format("%s://%s:%d/api/client/v2", "https", host_, port_)
        }

    val token: String?
        get() {
            synchronized(this) {
                return this.token_
            }
        }

    val participantUuid: UUID?
        get() {
            synchronized(this) {
                return this.participantId_
            }
        }

    val isReady: Boolean
        get() {
            // True only for a non-null, non-empty token.
            return token?.isNotEmpty() == true
        }

    val participants: Array<CallInfo>
        get() {
            // Returns an array copy, so callers cannot change the stored list through it.
            val list = this.myParticipants_!!
            return list.toTypedArray()
        }

    val isMuted: Boolean
        get() {
            // Counts as muted with no call, no local audio track, or a disabled track.
            val call = call_
            return if (call != null) {
                val audio = call.localAudioTrack
                audio == null || !audio.enabled()
            } else {
                true
            }
        }

    // endregion

    companion object {
        // region Companion

        init {
            "image/jpeg".toMediaType()
        }

        /**
         * Content type for the JSON bodies sent by requestToken and sendMessage.
         */
        @JvmField
        val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()

        @JvmStatic
        fun handleSessionResponse(
            client: ConferenceClient,
            response: JSONObject,
            callback: ViewHelpers?
        ) {
            // On success the checks run in order: PIN required with guest_pin "none" gives
            // GuestOnly, PIN required alone gives PinRequired, extension required gives
            // ExtensionRequired, and only otherwise is the session applied and Ok reported.
            try {
                if ((response.get("status") as String) == "success") {
                    val payload = response.get("result") as JSONObject

                    if (payload.has("pin") && (payload.get("pin") as String).equals("required", ignoreCase = true)) {
                        if (payload.has("guest_pin") && (payload.get("guest_pin") as String).equals("none", ignoreCase = true)) {
                            notifyCallback(callback, ConferenceResult.GuestOnly)
                            return
                        }
                    }

                    if (payload.has("pin") && (payload.get("pin") as String).equals("required", ignoreCase = true)) {
                        notifyCallback(callback, ConferenceResult.PinRequired)
                        return
                    }

                    if (payload.has("conference_extension") &&
                        (payload.get("conference_extension") as String).equals("required", ignoreCase = true)
                    ) {
                        notifyCallback(callback, ConferenceResult.ExtensionRequired)
                        return
                    }

                    // Written under the client's monitor, the same lock the participantUuid getter
                    // takes.
                    if (payload.has("participant_uuid")) {
                        val uuid = UUID.fromString(payload.get("participant_uuid") as String)
                        synchronized(client) {
                            client.participantId_ = uuid
                        }
                    }

                    // Runs before the STUN list is read, so the token is stored even if a later
                    // step throws.
                    client.applySession(payload)

                    if (payload.has("stun")) {
                        val stunList = payload.getJSONArray("stun")
                        for (i in 0 until stunList.length()) {
                            val item = stunList.get(i) as JSONObject
                            client.turnServers!!.add(item.get("url") as String)
                        }
                    }

                    notifyCallback(callback, ConferenceResult.Ok)
                    return
                }

                // Failures are told apart only by exact result text; any other failure is reported
                // as Unknown.
                if (response.get("status") == "failed" && response.get("result") == "Neither conference nor gateway found") {
                    notifyCallback(callback, ConferenceResult.ConferenceInvalid)
                    return
                }

                if (response.get("status") == "failed" && response.get("result") == "Invalid PIN") {
                    notifyCallback(callback, ConferenceResult.PinInvalid)
                    return
                }

                notifyCallback(callback, ConferenceResult.Unknown)
            } catch (e: JSONException) {
                e.toString()
                notifyCallback(callback, ConferenceResult.Unknown)
            }
        }

        @JvmStatic
        fun notifyResult(callback: BytesResultCallback?, result: ConferenceResult?, data: ByteArray?) {
            // Always posts, even for a null callback; what a null callback does is left to
            // TaskDispatchRunnable.
            Handler(Looper.getMainLooper()).post(TaskDispatchRunnable(callback, result, data, 1))
        }

        @JvmStatic
        fun buildEmptyPost(url: String?): Request {
            // A zero-length body with no media type, plus an explicit Content-Length of 0.
            val content = ByteArray(0)
            val empty = content.toRequestBody(null, 0, 0)
            val builder = okhttp3.Request.Builder()
            builder.url(url!!)
            builder.method("POST", empty)
            builder.header("Content-Length", "0")
            return builder.build()
        }

        @JvmStatic
        fun notifyCallback(callback: ViewHelpers?, status: ConferenceResult?) {
            // A null callback is dropped; otherwise the status is delivered on the main thread.
            if (callback != null) {
                Handler(Looper.getMainLooper()).post(object : Runnable {
                    override fun run() {
                        callback.onEvent(status)
                    }
                })
            }
        }

        // endregion
    }

    // region Nested

    open class EmptyHolder

    // endregion
}
