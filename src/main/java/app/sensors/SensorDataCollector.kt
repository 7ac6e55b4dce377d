/*
 * Base for collectors that gather samples between a start and a stop. Both start overloads lead
 * into collectData. It throws if the collector is marked released and starts collecting when given
 * no arguments. Otherwise it checks the argument count and validateArgs, then calls processData.
 * stopCollecting takes BaseCollector's result and then runs resetCollection. reset calls
 * stopListening before resetCollection.
 */
package app.sensors

import app.base.BaseCollector
import app.bridge2.ServiceComponents
import app.debug.SystemUtils
import app.logging3.Error

abstract class SensorDataCollector(bridge: ServiceComponents) : BaseCollector(bridge), DataCollector {

    protected var startTime = -1L
    protected var endTime = -1L
    private var released = false
    protected val samples = ArrayList<Any>()

    fun collectData(vararg args: Any) {
        if (released) {
            throw RuntimeException("Data collector was already released")
        }

        if (args.isEmpty()) {
            startCollecting()
            return
        }

        // rejectArguments returns Nothing, so a wrong count throws before validateArgs is ever
        // called.
        if (args.size != expectedArgCount) {
            rejectArguments(args)
        }

        if (!validateArgs(*args)) {
            rejectArguments(args)
        }

        processData(*args)
    }

    private fun rejectArguments(args: Array<out Any>): Nothing {
        // contentToString lists the arguments, as in "[1, x]".
        val message = "Cannot start collect data due to invalid arguments: ${args.contentToString()}."
        debugLog { message }
        throw IllegalArgumentException(message)
    }

    final override fun start() {
        collectData()
    }

    /** A list or array parameter is handed over as the arguments; null starts with the defaults. */
    final override fun start(param: Any?) {
        // Null elements are dropped, so an array holding only null arrives as no arguments and
        // starts collecting with the defaults.
        when (param) {
            null -> collectData()
            is Array<*> -> collectData(*param.filterNotNull().toTypedArray())
            is Collection<*> -> collectData(*param.filterNotNull().toTypedArray())
            else -> collectData(param)
        }
    }

    override fun reset() {
        // Unlike stopCollecting, reset unregisters the listener before clearing the collected
        // state.
        stopListening()
        resetCollection()
    }

    protected abstract val expectedArgCount: Int

    protected abstract fun validateArgs(vararg args: Any): Boolean

    protected abstract fun startCollecting(): Any

    protected abstract fun processData(vararg args: Any): Any

    // Debug messages are split into lines; the lines themselves are not printed.
    protected inline fun debugLog(message: () -> String?) {
        if (SystemUtils.isLoggingEnabled) {
            // The log tag: the class name, cut to 23 characters.
            javaClass.simpleName.take(23)
            for (line in (message() ?: "null").lines()) {
            }
        }
    }

    @Synchronized
    protected fun resetCollection() {
        debugLog {
            val durationMs = endTime - startTime
            // An empty list or a zero duration skips the rate, so the division below never has a
            // zero divisor.
            if (samples.isNotEmpty() && durationMs != 0L) {
                // The inner division is on Longs, so 1000 ms over 40 samples gives 25, and 1000F /
                // 25 gives 40 Hz.
                val sampleRate = 1000F / (durationMs / samples.size)
                "Average sensor collection frequency: %.2fHz".format(sampleRate)
            } else {
                null
            }
        }

        startTime = -1L
        endTime = -1L
        samples.clear()
        buffer.clear()
        debugLog { "Data collector has been resetted." }
    }

    final override fun stopCollecting(): Pair<Any?, List<Error>> {
        // The superclass result is taken before resetCollection clears the times, samples and
        // buffer.
        val pair = super.stopCollecting()
        resetCollection()
        return pair
    }
}
