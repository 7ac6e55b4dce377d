/*
 * Routes one argument to a collector chosen by kind: kind 0 passes a PermissionScope to
 * CallStateCollector, kind 1 turns a SensorEvent into a throttled accelerometer sample, and any
 * other kind passes a PermissionScope to TelephonyInfoCollector. The target is cast to the class
 * each kind needs, so a mismatched kind throws ClassCastException.
 */
package app.devicescan

import android.hardware.SensorEvent
import activity.AccelerometerProcessor
import activity.DataProcessor
import app.base.BaseCollector
import device.info.TelephonyInfoCollector
import app.logging3.CommonUtils
import app.logging3.PermissionScope

/**
 * Consumer that hands its argument to [target] in one of several ways selected by [kind].
 */
class MultiCaseConsumer(private val target: BaseCollector, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1Raw: Any?) {
        when (kind) {
            0 -> {
                val scope = p1Raw as PermissionScope
                (target as CallStateCollector).collectCallState(scope)
            }
            1 -> {
                val event = p1Raw as SensorEvent
                val processor = target as AccelerometerProcessor
                // Holding the processor's lock keeps the throttle check and the queue update
                // together against other code synchronising on it.
                synchronized(processor) {
                    // Keeps at most one sample per throttle interval and bounds the queue size.
                    val throttle = processor.throttle
                    // SensorEvent timestamps are nanoseconds, so this gives milliseconds; with
                    // intervalMs 100 and lastTimestampMs 1000, an event at 1100 ms is dropped by
                    // the strict comparison and one at 1101 ms is kept.
                    val timestampMs = event.timestamp / 1000000
                    val accepted = timestampMs - throttle.lastTimestampMs > throttle.intervalMs
                    if (accepted) {
                        throttle.lastTimestampMs = timestampMs
                    }
                    if (accepted) {
                        processor.samples.add(DataProcessor(CommonUtils.roundValue(event.values[0]),
                                CommonUtils.roundValue(event.values[1]),
                                CommonUtils.roundValue(event.values[2]), event.timestamp))
                        if (processor.samples.size > processor.maxSamples) {
                            processor.samples.remove()
                        }
                    }
                }
            }
            else -> {
                val scope = p1Raw as PermissionScope
                (target as TelephonyInfoCollector).collectPhoneState(scope)
            }
        }
    }
}
