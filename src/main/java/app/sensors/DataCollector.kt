package app.sensors

import app.logging3.Error

/**
 * A source that collects data between a start and a stop, such as a sensor or location
 * listener. The runs go: start (or start with the server's parameter), stop, which only ends the
 * listening, then finishCollection, which hands out the result with the errors met on the way.
 */
interface DataCollector {

    /** Errors met during the current run; finishCollection hands them out and clears them. */
    val errors: MutableList<Error>

    /** Raw entries held for the current run; cleared when the collector resets. */
    val buffer: MutableList<Any>

    /** Starts collecting with the collector's own defaults. */
    fun start()

    /** Starts collecting with [param], the start parameter of the server config; null means defaults. */
    fun start(param: Any?)

    /** Unregisters from the source that feeds the collector; what was collected stays. */
    fun stopListening()

    /** Turns what was collected in this run into the collector's result. */
    fun buildResult(): Any?

    /** Clears what was collected and ends any listening, so the next run starts empty. */
    fun reset()

    /** Ends the listening; the data is kept for [finishCollection]. */
    fun stop() {
        stopListening()
    }

    /**
     * Builds the result and pairs it with a copy of the errors of this run; the errors are
     * cleared, so the next run reports only its own.
     */
    fun stopCollecting(): Pair<Any?, List<Error>> {
        val result = buildResult()
        val runErrors = synchronized(errors) {
            val copy = errors.toList()
            errors.clear()
            copy
        }
        return Pair(result, runErrors)
    }

    /** Hands out this run's result and errors (see [stopCollecting]). */
    fun finishCollection(): Pair<Any?, List<Error>> = stopCollecting()
}
