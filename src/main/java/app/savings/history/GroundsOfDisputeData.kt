package app.savings.history

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A tag on a savings instrument ("tags"), such as a sustainability or popularity mark. Parcelled by name. */
@Serializable
@SerialName("nb.features.savings_common.model.instruments.InstrumentTag")
enum class GroundsOfDisputeData : Parcelable {
    SUSTAINABLE,
    POPULAR,
    NEW,
    OTHER;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<GroundsOfDisputeData> {
        override fun createFromParcel(parcel: Parcel): GroundsOfDisputeData = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<GroundsOfDisputeData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroundsOfDisputeData> = Creator()
    }
}
