package app.loan.invoice

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import i7.b_2
import java.math.BigDecimal
import java.time.LocalDate

/**
 * Only invoiceId is non-null; every amount and date may be absent from the payload and stays null.
 */
data class PelriVanV2(
	@b_2("invoice_id") val invoiceId: String,
	@b_2("term_amount") val termAmount: BigDecimal?,
	@b_2("paid") val paid: BigDecimal?,
	@b_2("outstanding") val outstanding: BigDecimal?,
	@b_2("due_date") val dueDate: LocalDate?,
	@b_2("from_date") val fromDate: LocalDate?,
	@b_2("to_date") val toDate: LocalDate?,
	@b_2("overdraft_interest") val overdraftInterest: BigDecimal?,
	@b_2("debit_interest") val debitInterest: BigDecimal?,
	@b_2("installment") val installment: BigDecimal?,
	@b_2("late_interest") val lateInterest: BigDecimal?,
	@b_2("term_fee") val termFee: BigDecimal?,
	@b_2("reminder_fee") val reminderFee: BigDecimal?,
	@b_2("insurance_pim") val insurancePim: BigDecimal?,
	@b_2("insurance_ppi") val insurancePpi: BigDecimal?,
	@b_2("insurance_ppp") val insurancePpp: BigDecimal?,
	@b_2("change_fee") val changeFee: BigDecimal?,
	@b_2("establishment_fee") val establishmentFee: BigDecimal?
) : Parcelable, ActionCallback {

	/**
	 * Write order must match the read order in createFromParcel exactly. writeSerializable also
	 * handles null, so absent amounts and dates round-trip as null.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(invoiceId)
		dest.writeSerializable(termAmount)
		dest.writeSerializable(paid)
		dest.writeSerializable(outstanding)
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

	override fun describeContents(): Int {
		return 0
	}

	override fun perform() {
		// Throws if invoiceId was left null
		invoiceId.javaClass
	}

	companion object CREATOR : Parcelable.Creator<PelriVanV2> {
		override fun createFromParcel(parcel: Parcel): PelriVanV2 {
			// Eighteen reads, in writeToParcel order: one string, then seventeen serializables.
			// readString()!! throws if invoiceId arrives null, and each cast keeps the value
			// nullable.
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
