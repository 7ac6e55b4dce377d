package app.shake

import android.content.Context
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorManager
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.events.FlagEvent
import app.ui6.ShakeEvents
import com.squareup.seismic.ShakeDetector as a_2
import d9.c_2

class ShakeSensorController(
    private val context: Context,
    sharedPreferences: SharedPreferences,
    private val rxBus: RxBus
) : ShakeEvents {

    private var enabled: Boolean = true
    private val enabledSubject = c_2<Any>()
    private val lock = Any()
    internal var scanning = false
    /** Hears the accelerometer's shakes and passes each on to [enabledSubject]. */
    private val detector = a_2 { enabledSubject.onNext(Unit) }

    override fun events(): F8.i_2<Any> {
        // Shakes only pass while the feature is enabled and no scan is running
        return enabledSubject
            .k { enabled && !scanning }
    }

    /**
     * Events arrive only between register in startDetector and unregister in setEnabled(false).
     */
    @Subscribe
    fun onScanningStatus(scanningStatusEvent: FlagEvent) {
        scanning = scanningStatusEvent.enabled
    }

    fun startDetector() {
        // Registration happens on every call, even when the accelerometer is already attached.
        rxBus.register(this)

        val sensorManager = context.getSystemService(SensorManager::class.java)
        // Throws if no SensorManager is available. With no accelerometer nothing is attached, so a
        // later call tries again.
        detector.start(sensorManager!!, SensorManager.SENSOR_DELAY_UI)
    }

    override fun setEnabled(enabled: Boolean) {

        // Stored first so the shakeEvents filter sees the new value at once.
        this.enabled = enabled

        if (enabled) {
            startDetector()
        } else {
            // Returns all queued samples to the pool, then releases the accelerometer.
            detector.stop()
            // Runs even when no accelerometer was attached.
            rxBus.unregister(this)
        }
    }
}
