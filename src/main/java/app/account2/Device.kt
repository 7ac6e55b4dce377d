/*
 * Describes a device by four required strings, mapped to snake_case JSON keys and sent through a
 * Parcel. equals, hashCode and toString all cover the four fields, and writeToParcel and
 * DeviceCreator use the same field order.
 */
package app.account2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
class Device : Parcelable {

    @SerializedName("device_id")
    val deviceId: String

    @SerializedName("cloud_id")
    private val cloudId: String

    @SerializedName("application_name")
    private val applicationName: String

    @SerializedName("application_version")
    private val applicationVersion: String

    constructor(

            deviceId: String,

            cloudId: String,

            applicationName: String,

            applicationVersion: String
    ) {

        this.deviceId = deviceId
        this.cloudId = cloudId
        this.applicationName = applicationName
        this.applicationVersion = applicationVersion
    }

    override fun describeContents(): Int {

        return 0
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) {
            return true
        }
        if (other !is Device) {
            return false
        }
        // Any one differing field makes the devices unequal, so two records with the same deviceId
        // but a different applicationVersion are not equal.
        if (deviceId != other.deviceId ||
            cloudId != other.cloudId ||
            applicationName != other.applicationName ||
            applicationVersion != other.applicationVersion) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {

        // Combines the four hashes as ((deviceId*31 + cloudId)*31 + applicationName)*31 +
        // applicationVersion, with Int overflow wrapping. If every string hashed to 1, the result
        // would be 30784.
        var hash = deviceId.hashCode()
        hash = 31 * hash + cloudId.hashCode()
        hash = 31 * hash + applicationName.hashCode()
        hash = 31 * hash + applicationVersion.hashCode()
        return hash
    }

    override fun toString(): String {

        return "Device(" +
                "deviceId=" + deviceId +
                ", cloudId=" + cloudId +
                ", applicationName=" + applicationName +
                ", applicationVersion=" + applicationVersion +
                ")"
    }

    override fun writeToParcel(
            dest: Parcel,
            flags: Int) {

        // This is the order DeviceCreator reads, one string per field.
        dest.writeString(deviceId)
        dest.writeString(cloudId)
        dest.writeString(applicationName)
        dest.writeString(applicationVersion)
    }

    private class DeviceCreator: Parcelable.Creator<Device> {

        override fun createFromParcel(parcel: Parcel): Device {

            // Each read uses !!, so a parcel with a null string in any slot throws
            // NullPointerException. Only parcels written by writeToParcel, whose fields are
            // non-null, are expected here.
            return Device(

                    deviceId = parcel.readString()!!,

                    cloudId = parcel.readString()!!,

                    applicationName = parcel.readString()!!,

                    applicationVersion = parcel.readString()!!
            )
        }

        override fun newArray(count: Int): Array<Device?> {
            return arrayOfNulls(count)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Device> = DeviceCreator()
    }


}
