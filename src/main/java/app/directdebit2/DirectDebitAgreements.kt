/*
 * Wraps the agreement list returned under either "direct_debit_agreements" (v1) or "agreements"
 * (v3). The agreements getter returns the v3 list if it is non-empty, else the v1 list if it is
 * non-empty, else a new empty list, so an empty v3 list falls through to v1. perform validates
 * each resolved agreement in turn and stops at the first one that throws. Parceling writes both
 * raw lists, each behind a presence flag, and the creator reads them back in the same order.
 */
package app.directdebit2

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.obderix.MultiFunction
import com.google.gson.annotations.SerializedName
data class DirectDebitAgreements(
    @SerializedName("direct_debit_agreements")
    private var agreementsV1: List<DirectDebitAgreement>? = null,
    @SerializedName("agreements")
    private var agreementsV3: List<DirectDebitAgreement>? = null
) : Parcelable, ActionCallback {
    val agreements: List<DirectDebitAgreement>
        get() {
            // The return inside let exits the getter itself, not just the lambda, so a non-empty
            // v3 list ends the lookup here.
            agreementsV3
                ?.takeIf { it.isNotEmpty() }
                ?.let { return it }
            agreementsV1
                ?.takeIf { it.isNotEmpty() }
                ?.let { return it }
            return ArrayList()
        }

    override fun perform() {
        agreements.forEach { it.perform() }
    }

    override fun describeContents(): Int  = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (this.agreementsV1 == null) {
            dest.writeInt(0)
        } else {
            // createFromParcel reads a non-zero int, then a size, then that many agreements, so
            // this call's output must match that layout for the v1 list.
            val iterator: Iterator<*> = MultiFunction.writeCountAndIterate(
                dest,
                1,
                this.agreementsV1!!
            )
            while (iterator.hasNext()) {
                (iterator.next() as DirectDebitAgreement).writeToParcel(dest, flags)
            }
        }
        if (this.agreementsV3 == null) {
            dest.writeInt(0)
        } else {
            val iterator: Iterator<*> = MultiFunction.writeCountAndIterate(
                dest,
                1,
                this.agreementsV3!!
            )
            while (iterator.hasNext()) {
                (iterator.next() as DirectDebitAgreement).writeToParcel(dest, flags)
            }
        }
    }

    /**
     * Prints the raw v1 and v3 lists rather than the resolved agreements.
     */
    override fun toString(): String {
        return "DirectDebitAgreements(agreementsV1=$agreementsV1, agreementsV3=$agreementsV3)"
    }

    class DirectDebitAgreementsCreator : Parcelable.Creator<DirectDebitAgreements> {
        /**
         * Each list is rebuilt from a flag, a count, and that many agreements. For example, flag 1
         * with size 2 yields a two-element list. Flag 0 yields null rather than an empty list,
         * keeping the two cases distinct.
         */
        override fun createFromParcel(parcel: Parcel): DirectDebitAgreements {
            val v1Agreements: ArrayList<DirectDebitAgreement>?
            if (parcel.readInt() == 0) {
                v1Agreements = null
            } else {
                val size = parcel.readInt()
                v1Agreements = ArrayList(size)
                for (i in 0..<size) {
                    v1Agreements.add(DirectDebitAgreement.CREATOR.createFromParcel(parcel))
                }
            }
            val v3Agreements: ArrayList<DirectDebitAgreement>?
            if (parcel.readInt() == 0) {
                v3Agreements = null
            } else {
                val size = parcel.readInt()
                v3Agreements = ArrayList(size)
                for (i in 0..<size) {
                    v3Agreements.add(DirectDebitAgreement.CREATOR.createFromParcel(parcel))
                }
            }

            return DirectDebitAgreements(v1Agreements, v3Agreements)
        }

        override fun newArray(size: Int): Array<DirectDebitAgreements?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DirectDebitAgreements> = DirectDebitAgreementsCreator()
    }
}
