/*
 * Extends the creditor fields with contact data, a payer number description, and a special-info
 * switch with its description. Gson reads it from JSON, and it passes between components as a
 * Parcelable. perform applies the same three non-empty checks as Creditor and leaves the other
 * eight fields unchecked. writeToParcel writes eleven values in declaration order, ten strings and
 * one int for the Boolean, and CREATOR reads them back in that order. Any added field must
 * therefore be placed identically in both.
 */
package app.agreement

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
/**
 * The first five parameters match Creditor in name, JSON key and parcel position.
 */
class CreditorDetails(
        @SerializedName("name") val name: String,
        @SerializedName("short_name") private val shortName: String?,
        @SerializedName("bg_number") val bgNumber: String,
        @SerializedName("corporate_id_number") val corporateIdNumber: String,
        @SerializedName("type_of_payment") val typeOfPayment: String?,
        @SerializedName("phone_number") val phoneNumber: String?,
        @SerializedName("website") val website: String?,
        @SerializedName("address") val address: String?,
        @SerializedName("payer_number_description") val payerNumberDescription: String?,
        @SerializedName("with_special_info") val withSpecialInfo: Boolean,
        @SerializedName("special_info_description") val specialInfoDescription: String?) : ActionCallback, Parcelable
{
    // With this no-arg constructor, Gson starts from empty required strings, nulls and
    // withSpecialInfo false, then sets only the keys present in the JSON.
    constructor() : this("", null, "", "", null, null, null, null, null, false, null)
    // Checks only the three non-null strings; an empty phoneNumber, website or address is not
    // rejected here.
    override fun perform() {
        Preconditions.assertNonEmpty(name, "name")
        Preconditions.assertNonEmpty(bgNumber, "bgNumber")
        Preconditions.assertNonEmpty(corporateIdNumber, "corporateIdNumber")
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreditorDetails) return false

        if (name != other.name) return false
        if (shortName != other.shortName) return false
        if (bgNumber != other.bgNumber) return false
        if (corporateIdNumber != other.corporateIdNumber) return false
        if (typeOfPayment != other.typeOfPayment) return false
        if (phoneNumber != other.phoneNumber) return false
        if (website != other.website) return false
        if (address != other.address) return false
        if (payerNumberDescription != other.payerNumberDescription) return false
        // specialInfoDescription is compared separately from the flag, so two objects that differ
        // only in description are unequal even when withSpecialInfo is false.
        if (withSpecialInfo != other.withSpecialInfo) return false
        if (specialInfoDescription != other.specialInfoDescription) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (shortName?.hashCode() ?: 0)
        result = 31 * result + bgNumber.hashCode()
        result = 31 * result + corporateIdNumber.hashCode()
        result = 31 * result + (typeOfPayment?.hashCode() ?: 0)
        result = 31 * result + (phoneNumber?.hashCode() ?: 0)
        result = 31 * result + (website?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (payerNumberDescription?.hashCode() ?: 0)
        // Boolean.hashCode gives 1231 for true and 1237 for false, as in Java.
        result = 31 * result + withSpecialInfo.hashCode()
        result = 31 * result + (specialInfoDescription?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return StringBuilder("CreditorDetails(name=")
                .append(name).append(", shortName=").append(shortName)
                .append(", bgNumber=").append(bgNumber).append(", corporateIdNumber=").append(corporateIdNumber)
                .append(", typeOfPayment=").append(typeOfPayment).append(", phoneNumber=").append(phoneNumber)
                .append(", website=").append(website).append(", address=").append(address)
                .append(", payerNumberDescription=").append(payerNumberDescription)
                .append(", withSpecialInfo=").append(withSpecialInfo)
                .append(", specialInfoDescription=").append(specialInfoDescription)
                .append(")").toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        dest.writeString(name)
        dest.writeString(shortName)
        dest.writeString(bgNumber)
        dest.writeString(corporateIdNumber)
        dest.writeString(typeOfPayment)
        dest.writeString(phoneNumber)
        dest.writeString(website)
        dest.writeString(address)
        dest.writeString(payerNumberDescription)
        // The flag travels as an int, 1 for true and 0 for false.
        dest.writeInt(if (withSpecialInfo) 1 else 0)
        dest.writeString(specialInfoDescription)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CreditorDetails>
            = object : Parcelable.Creator<CreditorDetails> {
                override fun createFromParcel(parcel: Parcel): CreditorDetails {
                    // The reads follow the eleven writes one for one; the !! holds for parcels
                    // from writeToParcel, which writes these three fields non-null.
                    val name: String = parcel.readString()!!
                    val shortName: String? = parcel.readString()
                    val bgNumber: String = parcel.readString()!!
                    val corporateIdNumber: String = parcel.readString()!!
                    val typeOfPayment: String? = parcel.readString()
                    val phoneNumber: String? = parcel.readString()
                    val website: String? = parcel.readString()
                    val address: String? = parcel.readString()
                    val payerNumberDescription: String? = parcel.readString()
                    // Any non-zero int reads as true, so the 1 written for true comes back true.
                    val withSpecialInfo: Boolean = parcel.readInt() != 0
                    val specialInfoDescription: String? = parcel.readString()
                    return CreditorDetails(name, shortName, bgNumber, corporateIdNumber, typeOfPayment,
                            phoneNumber, website, address, payerNumberDescription, withSpecialInfo,
                            specialInfoDescription)
                }
                override fun newArray(size: Int): Array<CreditorDetails?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
