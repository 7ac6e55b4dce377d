/*
 * Ties a parent subtransaction id to a TransactionModel and forwards every Transaction2 member to
 * that model through Kotlin delegation. Parcelling writes the id as a string and then the model as
 * a nested Parcelable, and the creator reads both back in that order.
 */
package app.transactions4

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents a subtransaction within a transaction
 */
data class Subtransaction(

        /**
         * The parent subtransaction id
         */
        val parentSubtransactionId: String,

        /**
         * The wrapped transaction
         */
        val transaction: TransactionModel

) : Transaction2 by transaction, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Subtransaction> = Subtransaction.SubtransactionCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(parentSubtransactionId)
        parcel.writeParcelable(transaction, flags)
    }

    class SubtransactionCreator : Parcelable.Creator<Subtransaction> {
        override fun createFromParcel(parcel: Parcel): Subtransaction {
            // The !! throws if the parcel holds a null string here, since the id is non-null.
            val id = parcel.readString()!!
            val clazz = Subtransaction::class.java
            val classLoader = clazz.classLoader
            // This class's loader is used to find the nested model class, and the cast fails if
            // the stored parcelable isn't a TransactionModel.
            val item = parcel.readParcelable<Parcelable>(classLoader) as TransactionModel
            return Subtransaction(id, item)
        }

        override fun newArray(size: Int): Array<Subtransaction?> {
            return arrayOfNulls(size)
        }
    }
}
