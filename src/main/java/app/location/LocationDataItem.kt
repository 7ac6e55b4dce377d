package app.location

import com.google.gson.annotations.SerializedName

internal class LocationDataItem (
    @SerializedName("n21")
    private val latitude: Double,
    @SerializedName("n22")
    private val longitude: Double,
    @SerializedName("n23")
    private val time: Long
) {

    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + time.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationDataItem) return false

        // compareTo treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches
        // Double.hashCode, unlike ==.
        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false
        if (time != other.time) return false

        return true
    }

    override fun toString(): String {
        return "LocationDataItem(locationLatitude=$latitude, locationLongitude=$longitude, " +
            "locationTime=$time)"
    }
}
