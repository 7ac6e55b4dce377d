package app.bridge2

import app.logging3.DownRequest
import app.logging3.ResponseData
import bridge.AccountListError
import lifecycle.Restartable
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The down-message side of one SDK session ([sdkInstance]): it takes the replies of the
 * data-collection backend ([process], handed to [requestHandler]), keeps track of which data types
 * are being collected ([isCollecting], [finishStream]), hands collected data back up
 * ([dispatchData], to [responseHandler]) and tells the restartable monitors in [listeners] when the
 * app goes to the foreground or background ([running]).
 */
class DownMessageHandler(
    val sdkInstance: SessionManager,
    private val requestHandler: (DownRequest) -> Unit,
    private val responseHandler: (List<ResponseData>, Long, AccountListError) -> Unit,
) {

    /** The monitors that pause in the background and resume in the foreground. */
    val listeners: MutableList<Restartable> = CopyOnWriteArrayList()

    /** True while the app is in the foreground. */
    @Volatile
    var running: Boolean = false
        private set

    private val collecting: MutableSet<Any> = Collections.synchronizedSet(HashSet())

    /** Hands one reply of the backend on to the request handler. */
    fun process(request: DownRequest) {
        requestHandler(request)
    }

    /**
     * True when [type] is already being collected. Otherwise [type] is taken as collected from now
     * on, until [finishStream] is called for it.
     */
    fun isCollecting(type: Any): Boolean = !collecting.add(type)

    /** Ends the collection of [type], so that it can be collected again. */
    fun finishStream(type: Any) {
        collecting.remove(type)
    }

    /** Hands the collected [responses] of the request made at [requestTs] up with [protocolVersion]. */
    fun dispatchData(responses: List<ResponseData>, requestTs: Long, protocolVersion: AccountListError) {
        responseHandler(responses, requestTs, protocolVersion)
    }

    /** The app came to the foreground: every listener resumes. */
    fun onForeground() {
        running = true
        listeners.forEach { it.onForeground() }
    }

    /** The app went to the background: every listener pauses. */
    fun onBackground() {
        running = false
        listeners.forEach { it.onBackground() }
    }
}
