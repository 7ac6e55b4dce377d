package sensor

/** One reading of a device sensor: its type, values and the time it was taken (nanoseconds). */
class SensorEvent2(
    @JvmField val sensorType: Int,
    @JvmField val values: FloatArray,
    @JvmField val timestamp: Long
)
