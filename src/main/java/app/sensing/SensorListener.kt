package app.sensing

import activity.DataProcessor
import android.hardware.SensorEvent
import app.bridge2.ServiceComponents
import app.logging3.CommonUtils
import app.sensors.SensorCollector

/**
 * Collects the samples of one motion sensor, the one of [sensorType] (the accelerometer or the
 * gyroscope); its result is the run's [SensorData].
 */
class SensorListener(bridge: ServiceComponents, override val sensorType: Int) : SensorCollector(bridge) {

    /** Starts without arguments only. */
    override val expectedArgCount: Int = 0

    override fun validateArgs(vararg args: Any): Boolean = false

    override fun processData(vararg args: Any): Any = startCollecting()

    override fun extractSample(event: SensorEvent): Any? = DataProcessor(
        CommonUtils.roundValue(event.values[0]),
        CommonUtils.roundValue(event.values[1]),
        CommonUtils.roundValue(event.values[2]),
        event.timestamp
    )

    /** Null while no run was started. */
    @Synchronized
    override fun buildResult(): SensorData? {
        if (startTime < 0) return null
        return SensorData(startTime, endTime, samples.filterIsInstance<DataProcessor>())
    }
}
