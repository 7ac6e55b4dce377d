/*
 * Lets a savings product entry with an optional profit/loss travel through an Android Parcel; the
 * creator must read the fields back in the same order they are written.
 */
package app.savings.model

import android.os.Parcel
import android.os.Parcelable
import app.product2.TinkProduct
import java.math.BigDecimal
import java.math.BigInteger
import textfield.DescriptorParcelHelper

data class SavingsTinkProduct(
	val tinkProduct: TinkProduct,
	val profitLoss: BigDecimal?,
	val isLastItem: Boolean
) : Parcelable {

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeParcelable(tinkProduct, flags)
		// A null profitLoss is written as a single 0 int, which the creator treats as absent.
		if (profitLoss != null) {
			DescriptorParcelHelper.writeBigDecimal(dest, 1, profitLoss)
		} else {
			dest.writeInt(0)
		}
		dest.writeInt(if (isLastItem) 1 else 0)
	}

	companion object {
		@JvmField
		val CREATOR = SavingsTinkProductCreator()
	}
}

class SavingsTinkProductCreator : Parcelable.Creator<SavingsTinkProduct> {
	override fun createFromParcel(parcel: Parcel): SavingsTinkProduct {
		val product = parcel.readParcelable<TinkProduct>(SavingsTinkProduct::class.java.classLoader)
		// A nonzero flag is expected to be followed by the unscaled bytes and the scale, so bytes
		// for 12345 with scale 2 give 123.45.
		val profitLoss = if (parcel.readInt() != 0) {
			val unscaledValue = BigInteger(parcel.createByteArray())
			val scale = parcel.readInt()
			BigDecimal(unscaledValue, scale)
		} else {
			null
		}
		val isLastItem = parcel.readInt() != 0

		// The product must have been written non-null; a null read throws here.
		return SavingsTinkProduct(product!!, profitLoss, isLastItem)
	}

	override fun newArray(size: Int): Array<SavingsTinkProduct?> = arrayOfNulls(size)
}
