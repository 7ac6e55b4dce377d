package agreement3

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The state of a savings agreement, as sent with an AgreementUpdateRequest. The fixed SerialName
 * keeps the serialized type name stable; in a parcel it is its constant name.
 */
@Serializable
@SerialName("nb.features.savings.model.agreements.AgreementStatus")
enum class AgreementStatus : Parcelable {
    SIGNED,
    CONFIRMED;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AgreementStatus> = object : Parcelable.Creator<AgreementStatus> {
            override fun createFromParcel(parcel: Parcel): AgreementStatus = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<AgreementStatus?> = arrayOfNulls(size)
        }
    }
}
