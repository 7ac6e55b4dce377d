/*
 * Models one page of loan applications as returned by the API: five link strings (self, first,
 * prev, next, last) and the cases on that page. The Parcel constructor and writeToParcel mirror
 * each other field by field, so adding a field means changing both at the same position.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * representing the loan application response from the API
 */
data class LoanApplicationsResponse(

    @SerializedName("self")
    val self: String,

    @SerializedName("first")
    val first: String,

    @SerializedName("prev")
    val prev: String,

    @SerializedName("next")
    val next: String,

    @SerializedName("last")
    val last: String,

    @SerializedName("cases")
    val cases: List<Attachment>
) : Parcelable {

    /**
     * Each link is read with readString()!!, so a null written for any of them makes
     * reconstruction throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        // cases are stored as a count followed by the items, without per-item markers
        parcel.readInt().let { size ->
            ArrayList<Attachment>(size).apply {
                repeat(size) { add(Attachment.createFromParcel(parcel)) }
            }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(self)
        parcel.writeString(first)
        parcel.writeString(prev)
        parcel.writeString(next)
        parcel.writeString(last)
        // Writing the size first lets the reader preallocate. For example, two cases become the
        // int 2 followed by both attachments back to back, and an empty list is just 0.
        parcel.writeInt(cases.size)
        cases.forEach { case -> case.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<LoanApplicationsResponse> {
        override fun createFromParcel(parcel: Parcel): LoanApplicationsResponse {
            return LoanApplicationsResponse(parcel)
        }

        override fun newArray(size: Int): Array<LoanApplicationsResponse?> {
            return arrayOfNulls(size)
        }
    }

}
