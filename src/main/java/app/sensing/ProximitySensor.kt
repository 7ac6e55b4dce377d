package app.sensing

import android.hardware.Sensor
import android.hardware.SensorEvent
import app.bridge2.ServiceComponents
import app.sensors.SensorCollector

/** Collects the proximity sensor's readings; its result is the run's [ProximityData]. */
class ProximitySensor(bridge: ServiceComponents) : SensorCollector(bridge) {

    override val sensorType: Int = Sensor.TYPE_PROXIMITY

    /** Starts without arguments only. */
    override val expectedArgCount: Int = 0

    override fun validateArgs(vararg args: Any): Boolean = false

    override fun processData(vararg args: Any): Any = startCollecting()

    override fun extractSample(event: SensorEvent): Any? =
        ProximityData.Reading(event.values[0], event.timestamp)

    /** Null while no run was started. */
    @Synchronized
    override fun buildResult(): ProximityData? {
        if (startTime < 0) return null
        return ProximityData(startTime, endTime, samples.filterIsInstance<ProximityData.Reading>())
    }
}
