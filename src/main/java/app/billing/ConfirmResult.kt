/*
 * Carries a confirmation outcome as optional lists of errors and result strings, read from JSON by
 * Gson and passed between Android components as a Parcelable. writeToParcel writes the errors list
 * with a presence flag and size, then the results list, and CREATOR reads them back in that same
 * order. Each error writes its own three strings, and the outer CREATOR reads them through the
 * nested CREATOR, so both sides must change together.
 */
package app.billing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ConfirmResult(
    @SerializedName("errors")
    val errors: List<ConfirmResultError>?,
    @SerializedName("results")
    val results: List<String>?
) : Parcelable {

    /**
     * No-argument form with both lists null; the parcel format carries null through, distinct from
     * an empty list.
     */
    constructor(): this(null, null)

    override fun describeContents(): Int
        = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0 marks a missing list, 1 a present one followed by its size
        if (errors == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(errors.size)
            for (error in errors) {
                error.writeToParcel(dest, flags)
            }
        }
        // Written after all error records; writeStringList stores a null list so that
        // createStringArrayList returns null again.
        dest.writeStringList(results)
    }

    data class ConfirmResultError(
        @SerializedName("error")
        val error: String?,
        @SerializedName("error_description")
        val errorDescription: String?,
        @SerializedName("payment_id")
        val paymentId: String?
    ) : Parcelable {

        override fun describeContents(): Int
            = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The order of these three strings must match createFromParcel below; a null string is
            // written and read back as null.
            dest.writeString(error)
            dest.writeString(errorDescription)
            dest.writeString(paymentId)
        }

        override fun toString(): String =
            "Error(error=$error, errorDescription=$errorDescription, paymentId=$paymentId)"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ConfirmResultError> = object : Parcelable.Creator<ConfirmResultError> {
                override fun createFromParcel(parcel: Parcel): ConfirmResultError {
                    // Reads error, errorDescription and paymentId in the order writeToParcel wrote
                    // them, since Kotlin evaluates arguments left to right.
                    return ConfirmResultError(parcel.readString(), parcel.readString(), parcel.readString())
                }

                override fun newArray(size: Int): Array<ConfirmResultError?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfirmResult> = object : Parcelable.Creator<ConfirmResult> {
            override fun createFromParcel(parcel: Parcel): ConfirmResult {
                val errors: ArrayList<ConfirmResultError>?
                if (parcel.readInt() == 0) {
                    errors = null
                } else {
                    val size = parcel.readInt()
                    errors = ArrayList(size)
                    for (i in 0 until size) {
                        errors.add(ConfirmResultError.CREATOR.createFromParcel(parcel))
                    }
                }
                // Only correct once the loop above has consumed every error record, because
                // results follow them in the parcel.
                val results = parcel.createStringArrayList()
                return ConfirmResult(errors, results)
            }

            override fun newArray(size: Int): Array<ConfirmResult?> = arrayOfNulls(size)
        }
    }

}
