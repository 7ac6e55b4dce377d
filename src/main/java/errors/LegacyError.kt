package errors

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An error the savings backend reports for data it could not fetch from a legacy system; the
 * savings overview shows the accounts it has and notes the rest as missing.
 */
@Serializable
@SerialName("nb.features.savings_common.model.LegacyError")
data class LegacyError(
    @SerialName("code")
    val code: Code,
    @SerialName("message")
    val message: String? = null
) : Parcelable {

    @Serializable
    @SerialName("nb.features.savings_common.model.LegacyError.Code")
    enum class Code { PARTIAL_DATA, UNAVAILABLE }

    override fun describeContents(): Int = 0

    /** The code by name, then the message; [CREATOR] reads them back in this order. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code.name)
        dest.writeString(message)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LegacyError> = object : Parcelable.Creator<LegacyError> {
            override fun createFromParcel(parcel: Parcel): LegacyError =
                LegacyError(Code.valueOf(parcel.readString()!!), parcel.readString())

            override fun newArray(size: Int): Array<LegacyError?> = arrayOfNulls(size)
        }
    }
}
