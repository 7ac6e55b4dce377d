package app.loan.invoice

import android.os.Parcel
import android.os.Parcelable
import app.account.RxHelpers
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
/**
 * perform checks the list and then every item, so one failing entry fails the whole batch.
 */
class PelriVanBatch : Parcelable, ActionCallback {

	@SerializedName("invoices")
	val invoices : List<LoanRepayment>

	constructor (src : ArrayList<LoanRepayment>) {
		invoices = src
	}

	override fun describeContents() = 0

	override fun perform() {
		invoices.javaClass
		for (invoice in invoices) {
			invoice.perform()
		}
	}

	override fun writeToParcel(dest : Parcel, flags : Int) {
		// Writes the list size and returns an iterator over the items
		for (invoice in RxHelpers.writeSizeAndIterate(invoices, dest)) {
			// writeParcelable also stores each item's class name. createFromParcel reads it back
			// with readParcelable, so this format differs from PelriVanV2Batch. The cast throws
			// ClassCastException for an item that is not Parcelable.
			dest.writeParcelable(invoice as Parcelable, flags)
		}
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<PelriVanBatch> {

			override fun createFromParcel(src : Parcel) : PelriVanBatch {
				val size = src.readInt()
				val list = ArrayList<LoanRepayment?>(size)
				repeat(size) {
					list.add(src.readParcelable<LoanRepayment>(PelriVanBatch::class.java.classLoader))
				}
				// readParcelable returns a nullable value, so any null entry passes through this
				// cast into invoices.
				@Suppress("UNCHECKED_CAST")
				return PelriVanBatch(list as ArrayList<LoanRepayment>)
			}

			override fun newArray(size : Int) =
				arrayOfNulls<PelriVanBatch>(size)
		}
	}
}
