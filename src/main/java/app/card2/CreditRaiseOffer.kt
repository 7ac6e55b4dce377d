/*
 * Holds a credit limit raise offer, with its minimum and maximum limits and the date it ends, read
 * from JSON by Gson through the serialized names. It checks its three fields on construction and
 * compares and hashes on all of them. It travels through a Parcel as flag-prefixed values, which
 * the creator reads back in the order they were written.
 */
package app.card2

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.insurance.widget.CommonFunctions
import checks.ModelChecks
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.math.BigInteger
import java.time.LocalDate
import parceling.LocalDateParcels
import textfield.DescriptorParcelHelper

class CreditRaiseOffer(
    @SerializedName("max_limit")
    private val maxLimit: BigDecimal,
    @SerializedName("min_limit")
    private val minLimit: BigDecimal,
    @SerializedName("offer_end_date")
    private val offerEndDate: LocalDate,
) : ActionCallback, Parcelable {

    init {
        // Every instance is validated on construction
        perform()
    }

    override fun perform() {
        ModelChecks.checkPresent(maxLimit, "maxLimit")
        ModelChecks.checkPresent(minLimit, "minLimit")
        ModelChecks.checkPresent(offerEndDate, "offerEndDate")
    }

    /**
     * Decimal limits compare with BigDecimal.equals, which counts scale, so a max limit of 1000.0
     * is not equal to one of 1000.00.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreditRaiseOffer) return false
        if (maxLimit != other.maxLimit) return false
        if (minLimit != other.minLimit) return false
        if (offerEndDate != other.offerEndDate) return false
        return true
    }

    /**
     * Built from the same three fields as equals, so equal offers hash alike.
     */
    override fun hashCode(): Int {
        var result = maxLimit.hashCode() * 31
        result = CommonFunctions.hashCombine(minLimit, result, 31)
        return offerEndDate.hashCode() + result
    }

    override fun toString(): String {
        return "CardPreapprovedCreditRaise(maxLimit=$maxLimit, minLimit=$minLimit, offerEndDate=$offerEndDate)"
    }

    override fun describeContents(): Int = 0

    /**
     * The order is maxLimit, minLimit, then the date, each behind a presence flag of 1;
     * createFromParcel reads in this exact order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        DescriptorParcelHelper.writeBigDecimal(dest, 1, maxLimit)
        DescriptorParcelHelper.writeBigDecimal(dest, 1, minLimit)
        dest.writeInt(1)
        LocalDateParcels.write(offerEndDate, dest)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreditRaiseOffer> {
            // Values are read in write order; a zero flag leaves a value null, and the !! below
            // then throws NullPointerException.
            override fun createFromParcel(parcel: Parcel): CreditRaiseOffer {
                // Each value is preceded by a presence flag; a decimal is its unscaled bytes followed by its scale
                val maxLimit = if (parcel.readInt() != 0) {
                    BigDecimal(BigInteger(parcel.createByteArray()), parcel.readInt())
                } else {
                    null
                }
                val minLimit = if (parcel.readInt() != 0) {
                    BigDecimal(BigInteger(parcel.createByteArray()), parcel.readInt())
                } else {
                    null
                }
                val offerEndDate = if (parcel.readInt() != 0) LocalDateParcels.read(parcel) else null
                return CreditRaiseOffer(
                    maxLimit = maxLimit!!,
                    minLimit = minLimit!!,
                    offerEndDate = offerEndDate!!,
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<CreditRaiseOffer>(size)
        }
    }
}
