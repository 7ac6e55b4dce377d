/*
 * Runs a stream loop on its own thread. After onStart, it waits a delay chosen for the current
 * step, calls onFlush, advances step, and calls onStop when the loop ends. The wait is either one
 * sleep or a series of one-second slices, which can end early when stopped is set or hasExtraData
 * reports new data.
 */
package flush

import app.bridge2.DispatchLambda
import app.bridge2.NamedThread
import app.bridge2.StreamConfigUpdater
import app.bridge2.StreamResponseBuilder
import app.bridge2.TaskType
import app.bridge2.SamplingPeriods

internal class FlushingStreamTask(
    val flushDelay: SamplingPeriods,
    val chunkedSleep: Boolean,
    val onStart: StreamConfigUpdater,
    val hasExtraData: (FlushingStreamTask) -> Boolean,
    val onFlush: StreamResponseBuilder,
    val onStop: DispatchLambda
): NamedThread(TaskType.STREAM_DATA, null) {

    val timeDeltaMs = 1_000L  // 1 second
    var step = 0  // current step
    @Volatile var stopped = false

    override fun run() {
        super.run()

        onStart(this)

        // Loop
        while (!stopped) {
            // Check arg
            require(step >= 0) { "Step has to be in interval <0, Inf), current value is $step" }
            // Extract raw timestamp
            var timestamp: Long? = null
            var safeKeyLowerBound = 0
            // Walks the intervals in iteration order, each key counting steps on top of the keys
            // before it. With 3 to 100 then 2 to 500, steps 0 to 2 wait 100 ms, steps 3 and 4 wait
            // 500 ms, and step 5 matches nothing and ends the loop. A negative key matches any
            // step that reaches it.
            for ((key, value) in flushDelay.intervals) {
                if (key < 0) {
                    timestamp = value.toLong()
                    break
                }
                if (step < key + safeKeyLowerBound) {
                    timestamp = value.toLong()
                    break
                }
                safeKeyLowerBound += key
            }
            // No more data to send
            if (timestamp == null) break
            // Wait
            var immediateInterrupt = false
            var shouldStepForward = true
            // Splits the delay into whole seconds plus a remainder: 2500 ms becomes 1000, 1000 and
            // 500, and 2000 ms ends with a 0 ms slice.
            if (chunkedSleep) {
                // Generate delay timestamps
                val parts = ArrayList<Long>(
                    (timestamp / timeDeltaMs).toInt()
                ).apply { for (x in 0 until (timestamp / timeDeltaMs).toInt()) add(timeDeltaMs) }
                parts.add(timestamp % timeDeltaMs)
                for (part in parts) {
                    // Sleep sub delay
                    Thread.sleep(part)
                    // Stop waiting; the current step is still flushed
                    if (stopped) {
                        break
                    }
                    // Check if new data arrived
                    if (hasExtraData(this@FlushingStreamTask)) {
                        // The flush happens now but step does not advance, so the next wait uses
                        // the same delay.
                        shouldStepForward = false
                        break
                    }
                }
            } else {
                Thread.sleep(timestamp)
                // Interrupt
                if (stopped) {
                    // Without slices, a stop noticed after the full sleep skips the last flush.
                    immediateInterrupt = true
                }
            }
            // Interrupt
            if (immediateInterrupt) {
                break
            }
            // Flush data
            onFlush(this)
            // Go to next step
            if (shouldStepForward) step++
        }

        // Reached whether the loop ended through stopped or because no interval matched the step.
        onStop(this)
    }

}
