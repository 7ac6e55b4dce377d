package app.shake

import android.content.Context
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorManager
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.events.FlagEvent
import app.ui6.ShakeEvents
import R8.v_2
import X7.a_2
import d9.c_2

class ShakeSensorController(
    private val context: Context,
    sharedPreferences: SharedPreferences,
    private val rxBus: RxBus
) : ShakeEvents {

    private var enabled: Boolean = true
    private val enabledSubject = c_2<Any>()
    private val lock = Any()
    private var scanning = false
    /**
     * Must be assigned before startDetector or setEnabled runs, or accessing it throws.
     */
    private lateinit var detector: a_2

    override fun shakeEvents(): v_2 {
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

        val detector = detector
        val sensorManager = context.getSystemService(SensorManager::class.java)
        // Already listening to the accelerometer
        if (detector.d != null) {
            return
        }
        // Throws if no SensorManager is available.
        val accelerometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // With no accelerometer d stays null, so a later call tries again.
        detector.d = accelerometer
        if (accelerometer != null) {
            detector.c = sensorManager
            sensorManager.registerListener(detector, accelerometer, SensorManager.SENSOR_DELAY_UI)
        }
    }

    override fun setEnabled(enabled: Boolean) {

        // Stored first so the shakeEvents filter sees the new value at once.
        this.enabled = enabled

        if (enabled) {
            startDetector()
        } else {
            val detector = detector
            if (detector.d != null) {
                // Return all queued samples to the pool, then release the accelerometer
                val queue = detector.a
                while (true) {
                    val oldest = queue.b ?: break
                    queue.b = oldest.c
                    val pool = queue.a
                    oldest.c = pool.a
                    pool.a = oldest
                }
                queue.c = null
                queue.d = 0
                queue.e = 0
                // Unregisters with the stored manager and sensor before they are nulled; a null d
                // lets startDetector attach again.
                detector.c.unregisterListener(detector, detector.d)
                detector.c = null
                detector.d = null
            }
            // Runs even when no accelerometer was attached.
            rxBus.unregister(this)
        }
    }
}
