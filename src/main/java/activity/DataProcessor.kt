package activity

/**
 * One accelerometer sample: the acceleration along each axis and the sensor timestamp in
 * nanoseconds.
 */
data class DataProcessor(val x: Float, val y: Float, val z: Float, val timestamp: Long)
