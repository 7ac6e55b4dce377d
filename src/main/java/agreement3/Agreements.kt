/*
 * Wraps a list of agreements, read by Gson under the key "agreements", and moves it between
 * Android processes as a count followed by each agreement's record. perform runs the check on the
 * list and then calls each agreement's own perform in list order.
 */
package agreement3

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

class Agreements(agreements: ArrayList<Agreement>) : ActionCallback, Parcelable {

    @SerializedName(value = "agreements")
    private val agreements: List<Agreement> = agreements

    override fun perform() {
        Preconditions.assertNotNull(agreements, "agreements")
        for (agreement: Agreement in agreements) {
            agreement.perform()
        }
    }

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is Agreements -> return false
            else -> if (agreements != other.agreements) return false
        }
        return true
    }

    override fun hashCode(): Int {
        return agreements.hashCode()
    }

    override fun toString(): String {
        return "Agreements(" +
                "agreements=" + agreements +
                ")"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count must come first because createFromParcel reads it to learn how many records
        // follow. For example, two agreements are written as the int 2 followed by two records,
        // and an empty list writes only 0.
        dest.writeInt(agreements.size)
        agreements.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<Agreements> {
        override fun createFromParcel(`in`: Parcel): Agreements {
            val size = `in`.readInt()
            val agreements: ArrayList<Agreement> = ArrayList(size)
            for (i in 0 until size) {
                // parcelableCreator finds the creator generated for Agreement, so each record is
                // read back in the order writeToParcel wrote it.
                agreements.add(parcelableCreator<Agreement>().createFromParcel(`in`))
            }
            return Agreements(agreements)
        }

        override fun newArray(size: Int): Array<Agreements?> {
            return arrayOfNulls(size)
        }
    }
}
