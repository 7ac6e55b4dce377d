/*
 * Registers itself as the listener for one sensor type and keeps at most one event per 20 ms,
 * adding each kept sample to the shared samples list. startCollecting must run first, because it
 * creates the RateLimiter, and onSensorChanged drops every event while that limiter is null.
 * stopListening unregisters the listener, sets endTime and clears the limiter, so any late event
 * is ignored. Subclasses supply the sensor type and turn an event into a sample.
 */
package app.sensors

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.bridge2.ServiceComponents
import app.debug.SystemUtils
import app.filter.RateLimiter

abstract class SensorCollector(bridge: ServiceComponents) : SensorDataCollector(bridge), SensorEventListener {

    private val sensorManager = bridge.deviceContext.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private var rateLimiter: RateLimiter? = null

    abstract val sensorType: Int

    final override fun startCollecting(): Boolean {
        // This is the limiter period in milliseconds, and the log text states the same value as
        // 20000 microseconds.
        val sensorDelayMs = 20L
        debugLog { "Registering listener with period: 20000 microseconds." }
        rateLimiter = RateLimiter(sensorDelayMs)
        val sensor = sensorManager.getDefaultSensor(sensorType)
        var success = false

        if (sensor == null) {
            debugLog { "Sensor with type $sensorType not found" }
        } else {
            // Registration uses the period from SystemUtils, not sensorDelayMs, and the 20 ms
            // thinning is applied later in onSensorChanged.
            val safeSamplingPeriodUs = SystemUtils.getSafeSamplingPeriod(sensor)
            success = sensorManager.registerListener(this, sensor, safeSamplingPeriodUs)
            if (success) {
                // startTime changes only on success, so a failed start leaves it at -1 after a
                // reset.
                startTime = System.currentTimeMillis()
            }
            debugLog { "Listener registration with delay $safeSamplingPeriodUs ${if (success) "succeeded" else "failed"}" }
        }
        return success
    }

    final override fun stopListening() {
        sensorManager.unregisterListener(this)
        endTime = System.currentTimeMillis()
        rateLimiter = null
        debugLog { "Listener has been unregistered." }
    }

    final override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        debugLog { "Sensor (${sensor.name}) has changed accuracy to $accuracy." }
    }

    final override fun onSensorChanged(event: SensorEvent) {
        val limiterMs = rateLimiter ?: return

        // Event timestamps are in nanoseconds, so 5,030,000,000 becomes 5030 ms.
        val timestampMs = event.timestamp / 1000000
        val durationMs = timestampMs - limiterMs.lastSampleMs
        val shouldCollect: Boolean

        // The gap must be strictly greater than the period. With a period of 20 and lastSampleMs
        // at 5000, an event at 5020 is dropped, while one at 5021 is kept and becomes the new
        // lastSampleMs.
        if (durationMs > limiterMs.periodMs) {
            limiterMs.lastSampleMs = timestampMs
            shouldCollect = true
        } else {
            shouldCollect = false
        }

        if (!shouldCollect || event.sensor.type != sensorType) return

        val sample = extractSample(event)
        // The lock is this object, the same one @Synchronized resetCollection holds while clearing
        // the list.
        sample?.let { synchronized(this) { samples.add(it) } }
    }

    protected abstract fun extractSample(event: SensorEvent): Any?
}
