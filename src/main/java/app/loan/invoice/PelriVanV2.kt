/*
 * Holds one loan invoice with its id, dates and amount breakdown. Gson reads it from snake_case
 * JSON, and it moves between Android components as a Parcel. writeToParcel writes the id as a
 * string and then each of the seventeen nullable values through Java serialization. CREATOR reads
 * them back by position in the same order and casts each one to its declared type. perform only
 * checks that invoiceId is set, because Gson can build the object without running the constructor
 * and leave that property null.
 */
package app.loan.invoice

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.time.LocalDate

data class PelriVanV2(
	@SerializedName("invoice_id") val invoiceId: String,
	@SerializedName("term_amount") val termAmount: BigDecimal?,
	@SerializedName("paid") val paid: BigDecimal?,
	@SerializedName("outstanding") val outstanding: BigDecimal?,
	@SerializedName("due_date") val dueDate: LocalDate?,
	@SerializedName("from_date") val fromDate: LocalDate?,
	@SerializedName("to_date") val toDate: LocalDate?,
	@SerializedName("overdraft_interest") val overdraftInterest: BigDecimal?,
	@SerializedName("debit_interest") val debitInterest: BigDecimal?,
	@SerializedName("installment") val installment: BigDecimal?,
	@SerializedName("late_interest") val lateInterest: BigDecimal?,
	@SerializedName("term_fee") val termFee: BigDecimal?,
	@SerializedName("reminder_fee") val reminderFee: BigDecimal?,
	@SerializedName("insurance_pim") val insurancePim: BigDecimal?,
	@SerializedName("insurance_ppi") val insurancePpi: BigDecimal?,
	@SerializedName("insurance_ppp") val insurancePpp: BigDecimal?,
	@SerializedName("change_fee") val changeFee: BigDecimal?,
	@SerializedName("establishment_fee") val establishmentFee: BigDecimal?
) : Parcelable, ActionCallback {

	/**
	 * A null value is still written as a serializable entry. Each slot therefore keeps its
	 * position and reads back as null.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(invoiceId)
		dest.writeSerializable(termAmount)
		dest.writeSerializable(paid)
		dest.writeSerializable(outstanding)
		// The LocalDate values take the same Java serialization path as the amounts, so this
		// relies on LocalDate being Serializable.
		dest.writeSerializable(dueDate)
		dest.writeSerializable(fromDate)
		dest.writeSerializable(toDate)
		dest.writeSerializable(overdraftInterest)
		dest.writeSerializable(debitInterest)
		dest.writeSerializable(installment)
		dest.writeSerializable(lateInterest)
		dest.writeSerializable(termFee)
		dest.writeSerializable(reminderFee)
		dest.writeSerializable(insurancePim)
		dest.writeSerializable(insurancePpi)
		dest.writeSerializable(insurancePpp)
		dest.writeSerializable(changeFee)
		dest.writeSerializable(establishmentFee)
	}

	/**
	 * Returns 0 because no file descriptors are written.
	 */
	override fun describeContents(): Int {
		return 0
	}

	override fun perform() {
		// Throws if invoiceId was left null
		invoiceId.javaClass
	}

	companion object CREATOR : Parcelable.Creator<PelriVanV2> {
		/**
		 * Throws NullPointerException if the first string is null. Throws ClassCastException if a
		 * slot holds a different type, for example a date where an amount is expected.
		 */
		override fun createFromParcel(parcel: Parcel): PelriVanV2 {
			return PelriVanV2(
				parcel.readString()!!,
				parcel.readSerializable() as BigDecimal?,
				parcel.readSerializable() as BigDecimal?,
				parcel.readSerializable() as BigDecimal?,
				parcel.readSerializable() as LocalDate?,
				parcel.readSerializable() as LocalDate?,
				parcel.readSerializable() as LocalDate?,
				parcel.readSerializable() as BigDecimal?,
				parcel.readSerializable() as BigDecimal?,
				parcel.readSerializable() as BigDecimal?,
				parcel.readSerializable() as BigDecimal?,
				parcel.readSerializable() as BigDecimal?,
				parcel.readSerializable() as BigDecimal?,
				parcel.readSerializable() as BigDecimal?,
				parcel.readSerializable() as BigDecimal?,
				parcel.readSerializable() as BigDecimal?,
				parcel.readSerializable() as BigDecimal?,
				parcel.readSerializable() as BigDecimal?
			)
		}

		override fun newArray(size: Int): Array<PelriVanV2?> {
			return arrayOfNulls(size)
		}
	}
}
