/*
 * Carries the fields of a proposed agreement, all optional strings, under their JSON keys, and
 * passes between Android components as a Parcelable. writeToParcel writes the seven strings in
 * declaration order and CREATOR reads them back in that same order, so the two must change
 * together. perform does no checking, unlike the other agreement types. equals, hashCode and
 * toString cover every field.
 */
package app.agreement

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
/**
 * Four parameters have null defaults, so Kotlin callers using named arguments can pass only
 * debtorCustomerNumber, debtorGroupNumber and pbsNumber.
 */
class AgreementProposal(
        @SerializedName("account_id") private val accountId: String? = null,
        @SerializedName("bg_number") private val bgNumber: String? = null,
        @SerializedName("debtor_customer_number") private val debtorCustomerNumber: String?,
        @SerializedName("debtor_group_number") private val debtorGroupNumber: String?,
        @SerializedName("payer_number") private val payerNumber: String? = null,
        @SerializedName("pbs_number") private val pbsNumber: String?,
        @SerializedName("special_info") private val specialInfo: String? = null) : ActionCallback, Parcelable
{
    // Gson calls this no-arg constructor and then fills only the keys present in the JSON; absent
    // keys stay null.
    constructor() : this(null, null, null, null, null, null, null)

    // No checks: any combination of null or empty fields passes.
    override fun perform() {}
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AgreementProposal) return false

        if (accountId != other.accountId) return false
        if (bgNumber != other.bgNumber) return false
        if (debtorCustomerNumber != other.debtorCustomerNumber) return false
        if (debtorGroupNumber != other.debtorGroupNumber) return false
        if (payerNumber != other.payerNumber) return false
        if (pbsNumber != other.pbsNumber) return false
        if (specialInfo != other.specialInfo) return false

        return true
    }

    // Nulls contribute 0; a proposal with every field null hashes to 0, since 31 times 0 plus 0
    // stays 0.
    override fun hashCode(): Int {
        var result = accountId?.hashCode() ?: 0
        result = 31 * result + (bgNumber?.hashCode() ?: 0)
        result = 31 * result + (debtorCustomerNumber?.hashCode() ?: 0)
        result = 31 * result + (debtorGroupNumber?.hashCode() ?: 0)
        result = 31 * result + (payerNumber?.hashCode() ?: 0)
        result = 31 * result + (pbsNumber?.hashCode() ?: 0)
        result = 31 * result + (specialInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return StringBuilder("AgreementProposal(accountId=")
                .append(accountId).append(", bgNumber=").append(bgNumber)
                .append(", debtorCustomerNumber=").append(debtorCustomerNumber)
                .append(", debtorGroupNumber=").append(debtorGroupNumber).append(", payerNumber=")
                .append(payerNumber).append(", pbsNumber=").append(pbsNumber)
                .append(", specialInfo=").append(specialInfo).append(")").toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        // writeString accepts null and readString gives it back as null, so no presence flags are
        // needed here, unlike in Agreement.
        dest.writeString(accountId)
        dest.writeString(bgNumber)
        dest.writeString(debtorCustomerNumber)
        dest.writeString(debtorGroupNumber)
        dest.writeString(payerNumber)
        dest.writeString(pbsNumber)
        dest.writeString(specialInfo)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AgreementProposal>
            = object : Parcelable.Creator<AgreementProposal> {
                override fun createFromParcel(parcel: Parcel): AgreementProposal {
                    // Read order must match the write order above; swapping two reads would
                    // silently swap their values, since all of them are strings.
                    val accountId = parcel.readString()
                    val bgNumber = parcel.readString()
                    val debtorCustomerNumber = parcel.readString()
                    val debtorGroupNumber = parcel.readString()
                    val payerNumber = parcel.readString()
                    val pbsNumber = parcel.readString()
                    val specialInfo = parcel.readString()
                    return AgreementProposal(accountId, bgNumber, debtorCustomerNumber,
                            debtorGroupNumber, payerNumber, pbsNumber, specialInfo)
                }
                override fun newArray(size: Int): Array<AgreementProposal?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
