package app.loan.invoice

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A direct debit proposal from a company: who proposes it, under which agreement number, and its
 * [status]. Parcelled field by field in declaration order.
 */
class DirectDebitProposal(
    @SerializedName("company_name") val companyName: String?,
    @SerializedName("agreement_number") val agreementNumber: String?,
    @SerializedName("status") val status: ProposalStatus?
) : Parcelable {

    /** Where a proposal stands; sent under the constant name (other values read as null). */
    enum class ProposalStatus {
        ACTIVE
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(companyName)
        dest.writeString(agreementNumber)
        dest.writeInt(status?.ordinal ?: -1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DirectDebitProposal> = object : Parcelable.Creator<DirectDebitProposal> {
            override fun createFromParcel(parcel: Parcel): DirectDebitProposal {
                val companyName = parcel.readString()
                val agreementNumber = parcel.readString()
                val statusOrdinal = parcel.readInt()
                return DirectDebitProposal(
                    companyName,
                    agreementNumber,
                    if (statusOrdinal > -1) ProposalStatus.entries[statusOrdinal] else null
                )
            }

            override fun newArray(size: Int): Array<DirectDebitProposal?> = arrayOfNulls(size)
        }
    }
}
