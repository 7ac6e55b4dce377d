package app.payments.accounts

import android.os.Parcel
import android.os.Parcelable

/**
 * What the user may do with a product. A product without details gets a fresh instance, which
 * allows nothing and is not active.
 */
class ProductDetails(
    private val pay: Boolean = false,
    private val payWhenAvailable: Boolean = false,
    private val transferFrom: Boolean = false,
    private val transferTo: Boolean = false,
    private val readTransactions: Boolean = false,
    private val manage: Boolean = false,
    private val active: Boolean = false
) : Parcelable {

    fun canPay(): Boolean = pay

    /**
     * Payments that are accepted now and carried out once the funds are available.
     */
    fun canPayWhenAvailable(): Boolean = payWhenAvailable

    fun canTransfer(): Boolean = transferFrom

    /**
     * True when the product grants any payment or transfer right of its own.
     */
    fun hasPermissions(): Boolean = pay || payWhenAvailable || transferFrom || transferTo

    fun isActive(): Boolean = active

    /** Whether the product's transactions may be read, so its recent transactions can be shown. */
    fun hasRecentsAccess(): Boolean = readTransactions

    /**
     * True when every bit of [flag] is granted. The bits follow the constructor order: 1 pay,
     * 2 payWhenAvailable, 4 transferFrom, 8 transferTo, 16 readTransactions, 32 manage, 64 active.
     */
    fun hasFlag(flag: Int): Boolean {
        val mask = booleanArrayOf(pay, payWhenAvailable, transferFrom, transferTo, readTransactions, manage, active)
            .foldIndexed(0) { bit, acc, granted -> if (granted) acc or (1 shl bit) else acc }
        return mask and flag == flag
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The creator reads the seven flags back in the same order.
        booleanArrayOf(pay, payWhenAvailable, transferFrom, transferTo, readTransactions, manage, active)
            .forEach { dest.writeInt(if (it) 1 else 0) }
    }

    class ProductDetailsCreator : Parcelable.Creator<ProductDetails> {
        override fun createFromParcel(parcel: Parcel): ProductDetails {
            val flags = BooleanArray(7) { parcel.readInt() != 0 }
            return ProductDetails(flags[0], flags[1], flags[2], flags[3], flags[4], flags[5], flags[6])
        }

        override fun newArray(size: Int) = arrayOfNulls<ProductDetails>(size)
    }

    companion object {
        @JvmField
        val CREATOR = ProductDetailsCreator()
    }
}
