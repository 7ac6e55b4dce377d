package device.info

import com.google.gson.annotations.SerializedName
/**
 * Serialized under the SerializedName names, so renaming a property keeps the output while changing a key
 * alters it.
 */
data class SensorsInfoDataItem(
    /** Maximum range of the sensor. */
    @SerializedName("y1") private val sensorMaximumRange: Float,
    /** The name of the sensor. */
    @SerializedName("y2") private val sensorName: String,
    /** The power used by this sensor. */
    @SerializedName("y3") private val sensorPower: Float,
    /** The resolution of the sensor. */
    @SerializedName("y4") private val sensorResolution: Float,
    /** The type of the sensor. */
    @SerializedName("y8") private val sensorType: Int,
    /** The vendor's name of this sensor. */
    @SerializedName("y5") private val sensorVendor: String,
    /** The version of the sensor. */
    @SerializedName("y6") private val sensorVersion: Int,
)
