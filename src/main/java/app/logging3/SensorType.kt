package app.logging3

/**
 * The sensors whose data the device scan collects, each only when its collection is allowed.
 */
enum class SensorType {
    ACCELEROMETER,
    GYROSCOPE,
    INTERACTION,
    PROXIMITY
}
