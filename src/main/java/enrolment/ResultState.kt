package enrolment

import android.os.Parcel
import android.os.Parcelable

/**
 * The result of a card enrolment as shown on the result screen. Written to parcels by name, so
 * [CREATOR] reads back the same constant.
 */
enum class ResultState : Parcelable {
    SUCCESS,
    SUCCESS_DEBIT,
    SUCCESS_CREDIT,
    IN_PROGRESS,
    ERROR,
    ERROR_AGE,
    NONE;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ResultState> {
        override fun createFromParcel(parcel: Parcel): ResultState = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<ResultState?> = arrayOfNulls(size)
    }
}
