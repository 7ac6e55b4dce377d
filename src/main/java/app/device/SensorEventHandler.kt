/*
 * Forwards each non-null sensor event to a MultiCaseConsumer callback and ignores accuracy
 * changes. Any Throwable the callback throws is caught and only reaches the debug branch, so the
 * listener keeps receiving later events.
 */
package app.device

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.debug.SystemUtils
import app.devicescan.MultiCaseConsumer
import app.logging3.loggerTag
import app.security.ApiLoggable

internal class SensorEventHandler internal constructor(
    private val sensorManager: SensorManager,
    private val sensor: Sensor,
    private val sensorType: Int,
    private val eventCallback: MultiCaseConsumer
) : SensorEventListener, ApiLoggable {

    override val tag: String
        get() = this.loggerTag()

    override val isDebug: Boolean
        get() = SystemUtils.isDebug

    override fun onAccuracyChanged(
        sensor: Sensor?,
        accuracy: Int
    ) {
        return
    }

    /**
     * A null event returns at once without calling the callback; Throwable is caught, including
     * errors, so no failure leaves onSensorChanged.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null) return
        try {
            eventCallback(event)
        } catch (exception: Throwable) {
            if (isDebug) {
                loggerTag()
                // Splits the debug message into lines; nothing is printed.
                for (line in "Error during processing of event $event".lines()) {
                }
            }
        }
    }
}
