package app.location

import com.google.gson.annotations.SerializedName

internal class LocationData (
    @SerializedName("n28")
    private val startTime: Long,
    @SerializedName("n27")
    private val endTime: Long,
    @SerializedName("n24")
    private val lastGpsLocation: LocationDataItem,
    @SerializedName("n25")
    private val lastNetworkLocation: LocationDataItem,
    @SerializedName("n26")
    private val locationDataItems: List<LocationDataItem>
) {

    /**
     * Covers the same five fields as equals, so equal objects hash alike; a new field belongs in
     * both.
     */
    override fun hashCode(): Int {
        var result = startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + lastGpsLocation.hashCode()
        result = 31 * result + lastNetworkLocation.hashCode()
        result = 31 * result + locationDataItems.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationData) return false

        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (lastGpsLocation != other.lastGpsLocation) return false
        if (lastNetworkLocation != other.lastNetworkLocation) return false
        // List equality depends on order, so the same items in another order are not equal.
        if (locationDataItems != other.locationDataItems) return false

        return true
    }

    override fun toString(): String {
        return "LocationData(locationStartTime=$startTime, locationEndTime=$endTime, " +
            "lastGpsLocation=$lastGpsLocation, lastNetworkLocation=$lastNetworkLocation, " +
            "locationDataItems=$locationDataItems)"
    }
}
