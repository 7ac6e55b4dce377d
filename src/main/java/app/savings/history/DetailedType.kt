package app.savings.history

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The finer kind of a savings instrument ("detailed_type"), below [InstrumentType]. Parcelled by
 * name.
 */
@Serializable
@SerialName("nb.features.savings_common.model.instruments.DetailedType")
enum class DetailedType : Parcelable {
    EQUITY_FUND,
    FIXED_INCOME_FUND,
    MIXED_FUND,
    INDEX_FUND,
    EXCHANGE_TRADED_FUND,
    STOCK,
    CERTIFICATE,
    BOND,
    OTHER;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<DetailedType> {
        override fun createFromParcel(parcel: Parcel): DetailedType = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<DetailedType?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetailedType> = Creator()
    }
}
