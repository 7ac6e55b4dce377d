/*
 * Holds a creditor that Gson parses from the JSON keys. perform requires name, bgNumber and
 * corporateIdNumber to be non-empty, while shortName and typeOfPayment may be null. It is written
 * to a Parcel as five strings in declaration order and rebuilt by CREATOR in the same order.
 * Agreement embeds it behind its own presence flag.
 */
package app.agreement

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
class Creditor(
        @SerializedName("name") val name: String,
        @SerializedName("short_name") private val shortName: String?,
        @SerializedName("bg_number") val bgNumber: String,
        @SerializedName("corporate_id_number") val corporateIdNumber: String,
        @SerializedName("type_of_payment") val typeOfPayment: String?) : ActionCallback, Parcelable
{
    // Gson calls this and overwrites the fields present in the JSON; the empty strings left for
    // absent required keys then fall to the checks in perform.
    constructor() : this("", null, "", "", null)

    override fun perform() {
        // Checks run on name, then bgNumber, then corporateIdNumber; each call passes the field
        // name to report.
        Preconditions.assertNonEmpty(name, "name")
        Preconditions.assertNonEmpty(bgNumber, "bgNumber")
        Preconditions.assertNonEmpty(corporateIdNumber, "corporateIdNumber")
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Creditor) return false

        if (name != other.name) return false
        if (shortName != other.shortName) return false
        if (bgNumber != other.bgNumber) return false
        if (corporateIdNumber != other.corporateIdNumber) return false
        if (typeOfPayment != other.typeOfPayment) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (shortName?.hashCode() ?: 0)
        result = 31 * result + bgNumber.hashCode()
        result = 31 * result + corporateIdNumber.hashCode()
        result = 31 * result + (typeOfPayment?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return StringBuilder("Creditor(name=")
                .append(name).append(", shortName=").append(shortName)
                .append(", bgNumber=").append(bgNumber).append(", corporateIdNumber=")
                .append(corporateIdNumber).append(", typeOfPayment=")
                .append(typeOfPayment).append(")").toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        // Nullable and non-null strings alike go through writeString; reading applies !! only to
        // the three non-null fields.
        dest.writeString(name)
        dest.writeString(shortName)
        dest.writeString(bgNumber)
        dest.writeString(corporateIdNumber)
        dest.writeString(typeOfPayment)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Creditor>
            = object : Parcelable.Creator<Creditor> {
                override fun createFromParcel(parcel: Parcel): Creditor {
                    // The !! holds for parcels written by writeToParcel, where these three fields
                    // are never null.
                    val name: String = parcel.readString()!!
                    val shortName: String? = parcel.readString()
                    val bgNumber: String = parcel.readString()!!
                    val corporateIdNumber: String = parcel.readString()!!
                    val typeOfPayment: String? = parcel.readString()
                    return Creditor(name, shortName, bgNumber, corporateIdNumber, typeOfPayment)
                }
                override fun newArray(size: Int): Array<Creditor?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
