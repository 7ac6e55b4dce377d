/*
 * Holds a loan's payback plan: the loan id, a count of pay plans and an optional list of
 * LoanPayPlan entries. perform checks that the id is present and not empty, then runs perform on
 * each listed pay plan; construction does not call it. The parcel form is the id, then the count,
 * then either a zero int or a flag, a size and each LoanPayPlan written by itself.
 * Creator.createFromParcel reads that order back.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.obderix.MultiFunction
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
class LoanPaybackPlan(
    @SerializedName("number_of_pay_plans")
    val numberOfPayPlans: Int,
    @SerializedName("loan_id")
    private val id: String,
    @SerializedName("pay_plans")
    val payPlans: List<LoanPayPlan>?
) : Parcelable, ActionCallback {

    /** The number of pay plans, as some callers name it. */
    val count: Int
        get() = numberOfPayPlans

    override fun perform() {
        Preconditions.assertNotNull(id, "id")
        // require throws IllegalArgumentException with the assertNonEmpty failure message when the
        // id has length 0.
        require(id.length > 0) { Preconditions.failureMessage("assertNonEmpty", "id") }
        // A null list is skipped, and an empty list calls nothing.
        payPlans?.forEach { it.perform() }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(numberOfPayPlans)
        if (payPlans == null) {
            dest.writeInt(0)
            return
        }
        val iterator = MultiFunction.writeCountAndIterate(dest, 1, payPlans)
        while (iterator.hasNext()) {
            (iterator.next() as LoanPayPlan).writeToParcel(dest, flags)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoanPaybackPlan) return false
        if (id != other.id) return false
        // numberOfPayPlans is compared as its own field, so two plans with equal lists but
        // different counts are not equal.
        if (numberOfPayPlans != other.numberOfPayPlans) return false
        if (payPlans != other.payPlans) return false
        return true
    }

    override fun hashCode(): Int {
        var _hash = id.hashCode()
        _hash = 31 * _hash + numberOfPayPlans.hashCode()
        _hash = 31 * _hash + (payPlans?.hashCode() ?: 0)
        return _hash
    }

    override fun toString(): String {
        return "LoanPaybackPlan(id=$id, numberOfPayPlans=$numberOfPayPlans, payPlans=$payPlans)"
    }

    class Creator : Parcelable.Creator<LoanPaybackPlan> {

        override fun createFromParcel(parcel: Parcel): LoanPaybackPlan {
            val id = parcel.readString()
            val numberOfPayPlans = parcel.readInt()
            val list: ArrayList<LoanPayPlan>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                list = ArrayList(size)
                var index = 0
                while (index != size) {
                    // Each item is built by LoanPayPlan.CREATOR, which does not run perform on it;
                    // the checks come only from a later call to this class's perform.
                    index = MultiFunction.readListItem(LoanPayPlan.CREATOR, parcel, list, index, 1)
                }
            }
            return LoanPaybackPlan(
                numberOfPayPlans = numberOfPayPlans,
                id = id!!,
                payPlans = list
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<LoanPaybackPlan>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoanPaybackPlan> = Creator()
    }
}
