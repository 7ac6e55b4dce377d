/*
 * Holds one interest interval, a rate with its start and end dates, read from JSON by Gson through
 * the serialized names and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must use the same sequence: start date, end date, rate, each led by a
 * presence int. Otherwise each read lands on the wrong value.
 */
package app.deposit

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.storage.AppUtils
import java.math.BigDecimal
import java.math.BigInteger
import java.time.LocalDate
import textfield.DescriptorParcelHelper

data class FtdInterestInterval(
	@field:SerializedName("ftd_interest_rate")
	val interestRate : BigDecimal?,
	@field:SerializedName("ftd_start_date")
	val startDate : LocalDate?,
	@field:SerializedName("ftd_end_date")
	val endDate : LocalDate?
) : Parcelable {
	
	override fun describeContents() = 0

	// Hashed and printed in start, end, rate order rather than constructor order
	override fun hashCode(): Int {
		// Example: hashes 1, 2 and 3 for start, end and rate give (1 * 31 + 2) * 31 + 3 = 1026,
		// and all-null fields give 0. BigDecimal hashes and compares with its scale, so 2.5 and
		// 2.50 make unequal intervals.
		var result = startDate?.hashCode() ?: 0
		result = result * 31 + (endDate?.hashCode() ?: 0)
		return result * 31 + (interestRate?.hashCode() ?: 0)
	}

	override fun toString() =
		"FtdInterestInterval(startDate=" + startDate + ", endDate=" + endDate + ", interestRate=" + interestRate + ")"

	companion object {

		@JvmField
		val CREATOR = object : Parcelable.Creator<FtdInterestInterval> {
			// Kotlin evaluates named arguments in the order written at the call, not in
			// constructor order, so the reads follow the start, end, rate sequence of
			// writeToParcel.
			override fun createFromParcel(parcel: Parcel) = FtdInterestInterval(
				startDate = if (parcel.readInt() != 0)
					AppUtils.readLocalDate(parcel)
				else
					null,
				endDate = if (parcel.readInt() != 0)
					AppUtils.readLocalDate(parcel)
				else
					null,
				interestRate = if (parcel.readInt() != 0) {
					// The unscaled value's bytes come first, then the scale: unscaled 12345 with
					// scale 2 gives 123.45.
					BigDecimal(BigInteger(parcel.createByteArray()), parcel.readInt())
				} else {
					null
				}
			)

			override fun newArray(size: Int) = arrayOfNulls<FtdInterestInterval>(size)
		}
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		if (startDate != null) {
			parcel.writeInt(1)
			AppUtils.writeLocalDate(startDate, parcel)
		} else
			parcel.writeInt(0)
		if (endDate != null) {
			parcel.writeInt(1)
			AppUtils.writeLocalDate(endDate, parcel)
		} else
			parcel.writeInt(0)
		if (interestRate != null) {
			// No presence int is written on this line, yet the reader expects a nonzero int, the
			// unscaled bytes and then the scale, so the helper's output has to match that
			// sequence.
			DescriptorParcelHelper.writeBigDecimal(parcel, 1, interestRate)
		} else {
			parcel.writeInt(0)
		}
	}
}
