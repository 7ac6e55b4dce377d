package app.monitor

import app.base.BaseCollector
import app.bridge2.ServiceComponents
import app.sensors.DataCollector
import lifecycle.Restartable

/**
 * Base of the SDK's stream monitors. The stream config sets [allowedSources] and the monitor's
 * arguments ([configure]), then [start2] starts it; each [buildMessage] gives one message of type
 * [T], and [finishCollection] hands out the last one with the errors of the run.
 */
abstract class MonitorBase<T>(bridge: ServiceComponents) : BaseCollector(bridge), DataCollector {

    /** The sources the stream config allows; a source outside it is neither started nor read. */
    var allowedSources: List<Any> = emptyList()

    /** Takes the monitor's arguments, in the order the stream config gives them. */
    abstract fun dispatch(vararg args: Any?)

    /** Starts the monitor with the arguments it was last given. */
    abstract fun start2()

    /** True while the monitor holds data that no message has carried yet. */
    abstract fun hasPending(): Boolean

    /** Builds the next message from what was collected since the last one. */
    abstract fun buildMessage(): T

    /** Sets the monitor's arguments; the same as [dispatch]. */
    fun configure(vararg args: Any?) {
        dispatch(*args)
    }

    /**
     * Runs [block] only when [source] is among [allowedSources] (as itself or by its name, e.g.
     * "ACCELEROMETER" or "accelerometer"); otherwise returns null.
     */
    fun <R> runIfAllowed(source: Any, block: () -> R): R? {
        val allowed = allowedSources.any { it == source || it.toString().equals(source.toString(), ignoreCase = true) }
        return if (allowed) block() else null
    }

    override fun start() {
        start2()
    }

    /** An array or list parameter is taken as the monitor's arguments; null keeps the last ones. */
    override fun start(param: Any?) {
        when (param) {
            null -> Unit
            is Array<*> -> configure(*param)
            is List<*> -> configure(*param.toTypedArray())
            else -> configure(param)
        }
        start2()
    }

    /** A restartable monitor pauses its sources; what it collected stays for [finishCollection]. */
    override fun stopListening() {
        if (this is Restartable) {
            pauseAll()
        }
    }

    override fun buildResult(): Any? = buildMessage()
}
