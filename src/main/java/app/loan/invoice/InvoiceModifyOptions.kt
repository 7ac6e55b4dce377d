/*
 * Carries one boolean flag per invoice property. Gson reads the flags from JSON under the keys in
 * each annotation, and the class travels between Android components as a Parcel. Each flag is
 * written as an int, 1 for true and 0 otherwise, in declaration order. CREATOR reads them back in
 * that same order into the constructor, so adding, removing or reordering a property needs the
 * matching change on both sides. The mark and reset helpers change a single flag in place.
 */
package app.loan.invoice

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
data class InvoiceModifyOptions(
	@SerializedName("from")
	var isFrom : Boolean = false,
	@SerializedName("to")
	var isTo : Boolean = false,
	@SerializedName("amount")
	var isAmount : Boolean = false,
	@SerializedName("due")
	var isDue : Boolean = false,
	@SerializedName("message")
	var isMessage : Boolean = false,
	@SerializedName("reference")
	var isReference : Boolean = false,
	@SerializedName("recurring_count")
	var isRecurringCount : Boolean = false,
	@SerializedName("recurring_interval")
	var isRecurringInterval : Boolean = false,
	@SerializedName("recurring_repeats")
	var isRecurringRepeats : Boolean = false,
	@SerializedName("recurring_lastday")
	var isRecurringLastDay : Boolean = false,
	@SerializedName("type")
	var type : Boolean = false
): Parcelable {
	/**
	 * No file descriptors are written, so no content flags are reported.
	 */
	override fun describeContents() = 0

	fun markFrom() { isFrom = true }
	fun resetTo() { isTo = false }
	fun resetDue() { isDue = false }
	fun resetMessage() { isMessage = false }
	fun resetRecurringCount() { isRecurringCount = false }
	fun resetRecurringInterval() { isRecurringInterval = false }
	fun resetRecurringRepeats() { isRecurringRepeats = false }
	fun resetRecurringLastDay() { isRecurringLastDay = false }

	override fun toString() =
		"Modify(isFrom=$isFrom, isTo=$isTo, isAmount=$isAmount, isDue=$isDue, isMessage=$isMessage, " +
			"isReference=$isReference, isRecurringCount=$isRecurringCount, " +
			"isRecurringInterval=$isRecurringInterval, isRecurringRepeats=$isRecurringRepeats, " +
			"isRecurringLastDay=$isRecurringLastDay, type=$type)"

	/**
	 * This field order is the wire format. createFromParcel reads eleven ints by position and
	 * treats any non-zero value as true, so 1 gives true and 0 gives false.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(if (isFrom) 1 else 0)
		dest.writeInt(if (isTo) 1 else 0)
		dest.writeInt(if (isAmount) 1 else 0)
		dest.writeInt(if (isDue) 1 else 0)
		dest.writeInt(if (isMessage) 1 else 0)
		dest.writeInt(if (isReference) 1 else 0)
		dest.writeInt(if (isRecurringCount) 1 else 0)
		dest.writeInt(if (isRecurringInterval) 1 else 0)
		dest.writeInt(if (isRecurringRepeats) 1 else 0)
		dest.writeInt(if (isRecurringLastDay) 1 else 0)
		dest.writeInt(if (type) 1 else 0)
	}

	/**
	 * The name CREATOR gives the static field that the Parcelable runtime looks up when it
	 * rebuilds the object.
	 */
	companion object CREATOR : Parcelable.Creator<InvoiceModifyOptions> {
		override fun createFromParcel(parcel: Parcel): InvoiceModifyOptions {
			return InvoiceModifyOptions(
				parcel.readInt() != 0,
				parcel.readInt() != 0,
				parcel.readInt() != 0,
				parcel.readInt() != 0,
				parcel.readInt() != 0,
				parcel.readInt() != 0,
				parcel.readInt() != 0,
				parcel.readInt() != 0,
				parcel.readInt() != 0,
				parcel.readInt() != 0,
				parcel.readInt() != 0
			)
		}

		override fun newArray(size: Int): Array<InvoiceModifyOptions?> {
			return arrayOfNulls(size)
		}
	}
}
