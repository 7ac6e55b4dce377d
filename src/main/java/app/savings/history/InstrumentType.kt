package app.savings.history

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The kind of a savings instrument; holdings are grouped and worded by it. Parcelled by name.
 */
@Serializable
@SerialName("nb.features.savings_common.model.instruments.InstrumentType")
enum class InstrumentType : Parcelable {
    FUND,
    EQUITY,
    OTHER;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<InstrumentType> {
        override fun createFromParcel(parcel: Parcel): InstrumentType = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<InstrumentType?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InstrumentType> = Creator()
    }
}
