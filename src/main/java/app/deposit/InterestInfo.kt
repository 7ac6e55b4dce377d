/*
 * Holds an interest due date, a list of interest details and a warning flag, named for JSON
 * through SerializedName and passed between components as a Parcelable. Every construction,
 * whether from JSON or from createFromParcel, runs perform, which calls perform on each detail in
 * the list. The list stays private. Callers only get copies of it through interests, and details
 * and interestDetails are built from those copies.
 */
package app.deposit

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.storage.AppUtils
import com.google.gson.annotations.SerializedName
import java.time.LocalDate

data class InterestInfo(
    @SerializedName("interest_due_date") val interestDueDate: LocalDate?,
    @SerializedName("interests") private val _interests: MutableList<InterestDetail>?,
    @SerializedName("show_negative_interest_warning") val showNegativeInterestWarning: Boolean
) : ActionCallback, Parcelable {
    /**
     * Builds a new list on every read, so callers cannot change the backing list. It is null when
     * no interests were given.
     */
    val interests: List<InterestDetail>?
        get() = _interests?.toMutableList()

    /** The interests under the name the interest list reads them by. */
    val details: List<InterestDetail>?
        get() = interests

    /** The interests keyed by kind; of a kind listed twice the last entry is kept. */
    val interestDetails: Map<InterestDetail.Type, InterestDetail>
        get() = interests.orEmpty().associateBy { it.type }

    /** Whether the debit interest rows carry the negative-interest notice. */
    val hasDebitNotice: Boolean
        get() = showNegativeInterestWarning

    init {
        perform()
    }

    /**
     * Passes the callback on to each detail in list order and does nothing when the list is null.
     */
    override fun perform() {
        _interests?.forEach { it.perform() }
    }

    override fun describeContents(): Int = 0

    /**
     * Each nullable part is preceded by a 1/0 presence flag, and the list also writes its size
     * after the flag. With a date and two details the parcel holds 1, date, 1, 2, detail, detail,
     * then the warning as 1 or 0. createFromParcel must read in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (interestDueDate != null) {
            dest.writeInt(1)
            AppUtils.writeLocalDate(interestDueDate, dest)
        } else {
            dest.writeInt(0)
        }
        if (_interests == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(_interests.size)
            for (element in _interests) {
                element.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(if (showNegativeInterestWarning) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<InterestInfo> {
        override fun createFromParcel(parcel: Parcel): InterestInfo {
            return InterestInfo(
                interestDueDate = if (parcel.readInt() != 0) {
                    AppUtils.readLocalDate(parcel)
                } else {
                    null
                }, _interests = if (parcel.readInt() == 0) {
                    null
                } else {
                    val len = parcel.readInt()
                    val result = mutableListOf<InterestDetail>()
                    for (i in 0 until len) {
                        val element = InterestDetail.CREATOR.createFromParcel(parcel)
                        result.add(element)
                    }
                    result
                }, showNegativeInterestWarning = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<InterestInfo?> {
            return arrayOfNulls(size)
        }
    }

}
