/*
 * Wraps the list of direct debit proposals found under the "proposals" key and moves it across
 * Parcels. The init block runs perform, so an instance built through the constructor or Creator
 * has a non-null list. Creator reads an int count and then that many proposals through
 * DirectDebitProposal.CREATOR, collecting them into a new list. Equality and hashing follow the
 * list, so the order of proposals counts.
 */
package app.loan.invoice

import android.os.Parcel
import android.os.Parcelable
import app.account.RxHelpers
import app.callbacks4.ActionCallback
import app.chat2.ReportMapper
import app.encoding.ResultMapper
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName

class DirectDebitProposalList(@SerializedName("proposals") private val proposals: List<DirectDebitProposal>) : Parcelable, ActionCallback {

    init {
        perform()
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    fun getProposals(): List<DirectDebitProposal> {
        return proposals
    }

    override fun describeContents(): Int {
        return 0
    }

    // Validates the list, which Gson may leave null.
    override fun perform() {
        Preconditions.assertNotNull(proposals, "proposalList")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DirectDebitProposalList) {
            return false
        }
        // List equality is element by element and in order, so the same proposals in another order
        // are not equal.
        if (proposals != other.proposals) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return proposals.hashCode()
    }

    override fun toString(): String {
        return ResultMapper.joinWithList("DirectDebitProposalList(proposals=", ")", proposals)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count has to come before the items, since Creator reads an int first and uses it as
        // the number of proposals to read.
        val it = RxHelpers.writeSizeAndIterate(proposals, out)
        while (it.hasNext()) {
            (it.next() as DirectDebitProposal).writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<DirectDebitProposalList> {
        override fun createFromParcel(parcel: Parcel): DirectDebitProposalList {
            // For a count of 0 the loop does not run and an empty list comes back. The list is
            // presized to the count, and each pass takes its next index from readAndAdd.
            val readInt = parcel.readInt()
            val arrayList = ArrayList<DirectDebitProposal>(readInt)
            var i = 0
            while (i != readInt) {
                i = ReportMapper.readAndAdd(DirectDebitProposal.CREATOR, parcel, arrayList, i, 1)
            }
            return DirectDebitProposalList(arrayList)
        }

        override fun newArray(size: Int): Array<DirectDebitProposalList?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DirectDebitProposalList> = Creator()
    }
}
