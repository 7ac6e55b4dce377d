package app.bridge2

import app.monitor.MonitorBase
import flush.FlushingStreamTask
import lifecycle.Restartable

/**
 * Updates the stream config of all the monitors and starts them
 */
internal class StreamConfigUpdater(
    private val monitors: ArrayList<Pair<MonitorBase<*>?, Any>>,
    private val collector: DownMessageHandler,
    private val allowedSources: ArrayList<Any>,
    private val preferredNetworks: Int?,
    private val samplingPeriods: SamplingPeriods,
    private val initialDelays: List<Any>,
    private val samplingPeriodLists: List<Any>,
) : (FlushingStreamTask) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(task: FlushingStreamTask) {
        monitors.forEach { (monitor, _) ->
            if (monitor is Restartable) {
                collector.listeners.add(monitor)
                if (collector.running) {
                    monitor.onForeground()
                } else {
                    monitor.onBackground()
                }
            }

            if (monitor != null) {
                val intervals = samplingPeriods.intervals

                // Endless sampling period
                val maxSamplingPeriod: Long =
                    if (intervals.any { it.first == -1 }) {
                        Long.MAX_VALUE
                    } else {
                        intervals.fold(0L) { total, (numOfSamples, samplingPeriod) ->
                            total + numOfSamples * samplingPeriod
                        }
                    }

                // If one of the stream configs has an endless sampling period, set an endless collection
                val numOfSamplesPerHour: Int =
                    if (intervals.any { it.first == -1 }) {
                        Int.MAX_VALUE
                    } else {
                        intervals.fold(0) { total, (numOfSamples, _) ->
                            total + numOfSamples
                        }
                    }

                val args = arrayOf<Any?>(
                    allowedSources,
                    preferredNetworks,
                    maxSamplingPeriod / 1000,
                    numOfSamplesPerHour - 1,
                    initialDelays,
                    samplingPeriodLists,
                )
                // The first argument is stored on the monitor, the rest configure it
                monitor.allowedSources = args[0] as List<Any>
                monitor.configure(*args.drop(1).toTypedArray())
                monitor.start2()
            }
        }
    }
}
