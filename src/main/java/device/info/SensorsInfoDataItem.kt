package device.info

import json.JsonKey

/**
 * Serialized under the JsonKey names, so renaming a property keeps the output while changing a key
 * alters it.
 */
data class SensorsInfoDataItem(
    /** Maximum range of the sensor. */
    @JsonKey("y1") private val sensorMaximumRange: Float,
    /** The name of the sensor. */
    @JsonKey("y2") private val sensorName: String,
    /** The power used by this sensor. */
    @JsonKey("y3") private val sensorPower: Float,
    /** The resolution of the sensor. */
    @JsonKey("y4") private val sensorResolution: Float,
    /** The type of the sensor. */
    @JsonKey("y8") private val sensorType: Int,
    /** The vendor's name of this sensor. */
    @JsonKey("y5") private val sensorVendor: String,
    /** The version of the sensor. */
    @JsonKey("y6") private val sensorVersion: Int,
)
