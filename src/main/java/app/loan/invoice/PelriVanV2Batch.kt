package app.loan.invoice

import android.os.Parcel
import android.os.Parcelable
import app.account.RxHelpers
import app.callbacks4.ActionCallback
import app.chat2.ReportMapper
import com.google.gson.annotations.SerializedName
class PelriVanV2Batch : Parcelable, ActionCallback {

	@SerializedName("invoices")
	val invoices : List<PelriVanV2>

	constructor (src : ArrayList<PelriVanV2>) {
		invoices = src
	}

	override fun describeContents() = 0

	override fun perform() {
		invoices.javaClass
		for (invoice in invoices) {
			invoice.perform()
		}
	}

	/**
	 * Items are written inline with no class name. Readers must therefore use
	 * PelriVanV2.CREATOR directly.
	 */
	override fun writeToParcel(dest : Parcel, flags : Int) {
		// Writes the list size and returns an iterator over the items
		for (invoice in RxHelpers.writeSizeAndIterate(invoices, dest)) {
			(invoice as PelriVanV2).writeToParcel(dest, flags)
		}
	}

	companion object CREATOR : Parcelable.Creator<PelriVanV2Batch> {
		override fun createFromParcel(parcel: Parcel): PelriVanV2Batch {
			val size = parcel.readInt()
			// A negative size read from the parcel makes the ArrayList constructor throw here.
			val list = ArrayList<PelriVanV2>(size)
			var i = 0
			// Each call reads one invoice into the list and returns the next index
			while (i != size) {
				i = ReportMapper.readAndAdd(PelriVanV2.CREATOR, parcel, list, i, 1)
			}
			return PelriVanV2Batch(list)
		}

		override fun newArray(size: Int): Array<PelriVanV2Batch?> {
			return arrayOfNulls(size)
		}
	}
}
