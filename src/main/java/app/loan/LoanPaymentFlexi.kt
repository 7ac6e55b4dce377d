/*
 * Holds two amounts for a flexi credit line. Gson fills them from the annotated JSON keys, and
 * they travel between Android components as a Parcelable. Construction assigns both amounts, then
 * runs perform, which passes each one with its name to Preconditions.assertNotNull. spentAmount is
 * worked out on every read as minimumAmount minus availableAmount: 1000.00 and 250.00 give 750.00,
 * and the result is negative when availableAmount is the larger.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import textfield.DescriptorParcelHelper

public final class LoanPaymentFlexi(availableAmount: BigDecimal, minimumAmount: BigDecimal) : Parcelable, ActionCallback {

    @SerializedName("available_amount")
    val availableAmount: BigDecimal

    @SerializedName("minimum_amount")
    val minimumAmount: BigDecimal

    init {
        this.availableAmount = availableAmount
        this.minimumAmount = minimumAmount
        // perform reads the fields, so it has to run after both assignments.
        perform()
    }

    /** What has been used of the flexi credit: the limit (minimumAmount) less what is still available. */
    val spentAmount: BigDecimal
        get() = minimumAmount.subtract(availableAmount)

    override fun describeContents(): Int = 0

    override fun perform() {
        Preconditions.assertNotNull(availableAmount, "availableAmount")
        Preconditions.assertNotNull(minimumAmount, "minimumAmount")
    }

    /**
     * BigDecimal.equals also compares scale, so 10.0 and 10.00 make two objects unequal. hashCode
     * uses the same two fields, so equal objects hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoanPaymentFlexi) return false
        if (availableAmount != other.availableAmount) return false
        if (minimumAmount != other.minimumAmount) return false
        return true
    }

    override fun hashCode(): Int {
        var result = availableAmount.hashCode()
        result = 31 * result + minimumAmount.hashCode()
        return result
    }

    override fun toString(): String {
        return "LoanPaymentFlexi(availableAmount=$availableAmount, minimumAmount=$minimumAmount)"
    }

    /**
     * Writes availableAmount first, then minimumAmount, each through
     * DescriptorParcelHelper.writeBigDecimal with 1 as the second argument. createFromParcel reads
     * them back in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (availableAmount != null) {
            DescriptorParcelHelper.writeBigDecimal(dest, 1, availableAmount)
        } else {
            dest.writeInt(0)
        }
        if (minimumAmount != null) {
            DescriptorParcelHelper.writeBigDecimal(dest, 1, minimumAmount)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoanPaymentFlexi> = object : Parcelable.Creator<LoanPaymentFlexi> {
            override fun createFromParcel(input: Parcel): LoanPaymentFlexi {
                val availableAmount: BigDecimal?
                if (input.readInt() != 0) {
                    // BigInteger(byte[]) reads big-endian two's-complement bytes, and the scale
                    // that follows restores the exact value: unscaled 12345 with scale 2 gives
                    // 123.45.
                    val unscaledValue = java.math.BigInteger(input.createByteArray()!!)
                    val scale = input.readInt()
                    availableAmount = BigDecimal(unscaledValue, scale)
                } else {
                    availableAmount = null
                }
                val minimumAmount: BigDecimal?
                if (input.readInt() != 0) {
                    val unscaledValue = java.math.BigInteger(input.createByteArray()!!)
                    val scale = input.readInt()
                    minimumAmount = BigDecimal(unscaledValue, scale)
                } else {
                    minimumAmount = null
                }
                return LoanPaymentFlexi(availableAmount!!, minimumAmount!!)
            }

            override fun newArray(size: Int): Array<LoanPaymentFlexi?> {
                return arrayOfNulls(size)
            }
        }
    }
}
