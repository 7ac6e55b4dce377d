/*
 * Holds renewal agreement data for a deposit: three dates, two optional flags, a duration text, a
 * rate, a minimum savings amount and a nested list of FtdInterestInterval. Gson fills it from
 * JSON, and it moves between Android components as a Parcelable. writeToParcel and
 * createFromParcel walk the fields in constructor order, so adding or reordering a property means
 * changing both in step. Nullable values are led by a presence int of 1 or 0. The nested intervals
 * are written inline in FtdInterestInterval's own parcel format.
 */
package app.deposit

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.storage.AppUtils
import java.math.BigDecimal
import java.math.BigInteger
import java.time.LocalDate
import java.util.ArrayList
import textfield.DescriptorParcelHelper

data class FtdRenewalAgreement(
	@field:SerializedName("start_date")
	val startDate : LocalDate?,
	@field:SerializedName("end_date")
	val endDate : LocalDate?,
	@field:SerializedName("maturity_date")
	val maturityDate : LocalDate?,
	@field:SerializedName("withdrawal_flag")
	val withdrawalFlag : Boolean?,
	@field:SerializedName("renew_close_flag")
	val renewCloseFlag : Boolean?,
	@field:SerializedName("maturity_duration")
	val maturityDuration : String?,
	@field:SerializedName("interest_rate")
	val interestRate : BigDecimal?,
	@field:SerializedName("min_total_savings_amount")
	val minTotalSavingsAmount : BigDecimal?,
	@field:SerializedName("ftd_interest_intervals")
	val ftdInterestIntervals : List<FtdInterestInterval>?
) : Parcelable {
	
	override fun describeContents() = 0

	companion object {

		@JvmField
		val CREATOR = object : Parcelable.Creator<FtdRenewalAgreement> {
			override fun createFromParcel(parcel: Parcel): FtdRenewalAgreement {
				// The arguments are positional, so their order must match both the constructor and
				// the write sequence in writeToParcel.
				return FtdRenewalAgreement(
					if (parcel.readInt() != 0)
						AppUtils.readLocalDate(parcel)
					else
						null,
					if (parcel.readInt() != 0)
						AppUtils.readLocalDate(parcel)
					else
						null,
					if (parcel.readInt() != 0)
						AppUtils.readLocalDate(parcel)
					else
						null,
					if (parcel.readInt() != 0) {
						// Any nonzero int reads as true, not only 1.
						if (parcel.readInt() != 0) true else false
					} else {
						null
					},
					if (parcel.readInt() != 0) {
						if (parcel.readInt() != 0) true else false
					} else {
						null
					},
					parcel.readString(),
					if (parcel.readInt() != 0) {
						BigDecimal(BigInteger(parcel.createByteArray()), parcel.readInt())
					} else {
						null
					},
					if (parcel.readInt() != 0) {
						BigDecimal(BigInteger(parcel.createByteArray()), parcel.readInt())
					} else {
						null
					},
					if (parcel.readInt() != 0) {
						// An empty list arrives as presence 1 and size 0 and becomes an empty
						// ArrayList, which stays distinct from a null list.
						val size = parcel.readInt()
						with(ArrayList<FtdInterestInterval>(size)) {
							repeat(size) {
								add(FtdInterestInterval.CREATOR.createFromParcel(parcel))
							}
							this@with
						}
					} else {
						null
					})
			}

			override fun newArray(size: Int) = arrayOfNulls<FtdRenewalAgreement>(size)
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
		if (maturityDate != null) {
			parcel.writeInt(1)
			AppUtils.writeLocalDate(maturityDate, parcel)
		} else
			parcel.writeInt(0)
		// A set flag takes two ints and null takes one: false is written as 1, 0, true as 1, 1,
		// and null as the single int 0.
		if (withdrawalFlag == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(
				if (withdrawalFlag) 1 else 0
			)
		}
		if (renewCloseFlag == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(
				if (renewCloseFlag) 1 else 0
			)
		}
		parcel.writeString(maturityDuration)
		if (interestRate != null) {
			DescriptorParcelHelper.writeBigDecimal(parcel, 1, interestRate)
		} else
			parcel.writeInt(0)
		if (minTotalSavingsAmount != null) {
			DescriptorParcelHelper.writeBigDecimal(parcel, 1, minTotalSavingsAmount)
		} else
			parcel.writeInt(0)
		if (ftdInterestIntervals == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			with (parcel) {
				writeInt(ftdInterestIntervals.size)
				// Each interval writes its fields straight into this parcel after the count, with
				// no separator. The reader therefore consumes exactly size intervals through
				// FtdInterestInterval.CREATOR.
				ftdInterestIntervals.forEach { i -> i.writeToParcel(this, flags) }
			}
		}
	}
}
