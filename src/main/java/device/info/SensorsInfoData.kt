/*
 * Wraps a list of sensor items for JSON under key y7; equality, hashing and toString all defer to
 * that list.
 */
package device.info

import com.google.gson.annotations.SerializedName

class SensorsInfoData(
        sensorsInfo: ArrayList<SensorInfoDataItem>)
{
    @SerializedName("y7")
    private val sensorsInfo: List<SensorInfoDataItem> = sensorsInfo

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SensorsInfoData) return false
        if (sensorsInfo != other.sensorsInfo) return false

        return true
    }

    override fun hashCode(): Int {
        return sensorsInfo.hashCode()
    }

    override fun toString(): String {
        return "SensorsInfoData(sensorsInfo=$sensorsInfo)"
    }

}
