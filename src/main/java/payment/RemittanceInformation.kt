/*
 * Carries a remittance type and value from JSON and across Parcels. perform throws
 * NullPointerException when either field is null, which can happen after deserialization. The
 * creator rejects null strings read from the Parcel.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Objects
import app.callbacks4.ActionCallback

class RemittanceInformation(
    @field:SerializedName("type")
    private val type: String,
    @field:SerializedName("value")
    val value: String
) : ActionCallback, Parcelable {

    override fun describeContents(): Int = 0

    override fun perform() {
        // Deserialization may leave these null despite their declared types.
        Objects.requireNonNull(type)
        Objects.requireNonNull(value)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemittanceInformation) return false

        if (type != other.type) return false
        return value == other.value
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "TinkRemittanceInformation(type=$type, value=$value)"
    }

    /**
     * Written as type, then value, the same order the creator reads them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(value)
    }


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RemittanceInformation> = RemittanceInformationCreator()
    }

    class RemittanceInformationCreator : Parcelable.Creator<RemittanceInformation> {

        /**
         * The !! throws NullPointerException if a null string comes out of the Parcel, so an
         * object built here has both fields set.
         */
        override fun createFromParcel(parcel: Parcel): RemittanceInformation =
            RemittanceInformation(
                type = parcel.readString()!!,
                value = parcel.readString()!!
            )

        override fun newArray(size: Int): Array<RemittanceInformation?> = arrayOfNulls(size)
    }
}
