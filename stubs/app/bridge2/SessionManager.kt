package app.bridge2

import android.content.Context
import app.config2.NetworkOptions
import app.http.HttpApiDependencies
import app.logging3.UpMessage
import app.permission.PermissionGroups
import java.util.Collections

/**
 * Stand-in for the device-data SDK's session (its own session class is not in the tree): one
 * started session of [SdkInstance], built by StartBlock from the app's context, the start options
 * and the restart count (0 for a first start). It holds only what its callers read: the session's
 * [state], the [config] it was started with, the two buffers of up-messages waiting to be sent
 * (JSON in [firstBuffer], MessagePack in [secondBuffer]), the [bridge] to the device, the HTTP side
 * the up-requests go through ([requestSender]) and the session's own [restart] request.
 */
class SessionManager(
    val context: Context,
    val config: NetworkOptions,
    val restartCount: Int,
) {

    @Volatile
    var state: InstanceState = InstanceState.RUNNING

    /** Up-messages queued for the JSON protocol (ProtocolKind.JSON). */
    val firstBuffer: MutableList<UpMessage> = Collections.synchronizedList(ArrayList())

    /** Up-messages queued for the MessagePack protocol (ProtocolKind.MESSAGE_PACK). */
    val secondBuffer: MutableList<UpMessage> = Collections.synchronizedList(ArrayList())

    val bridge: Bridge = Bridge(DeviceContext(context))

    /** The networking thread that sends this session's queued up-messages (set by StartBlock). */
    @Volatile
    var visitState: NetworkingThread? = null

    /**
     * The session's HTTP side (its HttpApi, the processor of the backend's replies, the keys, the
     * device context and the visit cookies), which UpRequestTask and SendPostTask send through. The
     * SDK's own builder of it (with its processing of the replies) is not in the tree: it is set by
     * whoever builds it, and nothing in the tree does yet.
     */
    lateinit var requestSender: HttpApiDependencies

    /**
     * The session asks for a restart: it leaves RUNNING (the SDK's main thread for it then stops its
     * networking thread, see SensorShutdownAction) and, when [clearQueue] is set, drops the
     * up-messages still queued.
     */
    fun restart(clearQueue: Boolean) {
        state = InstanceState.RESTARTING
        if (clearQueue) {
            firstBuffer.clear()
            secondBuffer.clear()
        }
    }

    /** The device side of the session: its context and the registry of the collectors' permissions. */
    class Bridge(val contextRepository: DeviceContext) {
        val sensorRegistry: SensorRegistry = SensorRegistry(contextRepository)
    }

    /**
     * The runtime permissions the collectors work under ([PermissionGroups.permissions]) that the app
     * did not hold when last looked at; the first look is when the session starts.
     */
    class SensorRegistry(private val deviceContext: DeviceContext) {

        private var notGranted: Set<String> = currentlyNotGranted()

        private fun currentlyNotGranted(): Set<String> =
            PermissionGroups.permissions.filter { !PermissionGroups.isGranted(deviceContext, it) }.toSet()

        /**
         * The permissions not granted at the last look; the look is then taken again, so a permission
         * granted since is handed out once.
         */
        @Synchronized
        fun notGrantedPermissions(): Set<String> {
            val previous = notGranted
            notGranted = currentlyNotGranted()
            return previous
        }
    }
}
