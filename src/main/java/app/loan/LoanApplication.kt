package app.loan

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName

/**
 * One mortgage case of the loan application timeline: an "application" or a "promise" (a loan
 * promise), its status such as "approved" or "inactive", the applied or promised amount and the
 * date of the latest step (ISO yyyy-MM-dd), any of which the backend may leave out.
 */
data class LoanApplication(

    @SerializedName("id")
    val id: String,

    @SerializedName("type")
    val type: String?,

    @SerializedName("status")
    val status: String?,

    @SerializedName("amount")
    val amount: LoanApplicationAmount?,

    @SerializedName("date")
    val date: String?

) : Parcelable, ActionCallback {

    /**
     * Reads the fields in the order writeToParcel writes them; the amount carries a presence
     * flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) LoanApplicationAmount.CREATOR.createFromParcel(parcel) else null,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(status)
        if (amount != null) {
            parcel.writeInt(1)
            amount.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(date)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoanApplication> {
        override fun createFromParcel(parcel: Parcel): LoanApplication {
            return LoanApplication(parcel)
        }

        override fun newArray(size: Int): Array<LoanApplication?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Checks the id, the only field every case has; a present amount is checked too.
     */
    override fun perform() {
        Preconditions.assertNotNull(id, "id")
        amount?.perform()
    }

}
