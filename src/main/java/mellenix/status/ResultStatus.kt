package mellenix.status

import android.os.Parcel
import android.os.Parcelable

/**
 * Outcome of a wallet enrolment step. Parcelled by name, so the names must not change.
 */
enum class ResultStatus : Parcelable {
    SUCCESS,
    FAILURE,
    ERROR,
    URL_CLICK;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ResultStatus> {
        override fun createFromParcel(source: Parcel): ResultStatus = valueOf(source.readString()!!)

        override fun newArray(size: Int): Array<ResultStatus?> = arrayOfNulls(size)
    }
}
