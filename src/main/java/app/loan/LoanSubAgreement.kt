/*
 * Holds one loan sub-agreement (amount, interest details, interest binding period, instalment and
 * instalment count), with fields mapped from JSON keys through Gson's SerializedName. Instances
 * are passed between Android components as a Parcelable. writeToParcel and the CREATOR's
 * createFromParcel must handle the fields in the same order and with the same null flags, or
 * reading yields wrong values. perform forwards the ActionCallback call to the two nested objects.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.dispute.ui.ValueConverter
import java.math.BigDecimal
import java.math.BigInteger
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator
import textfield.DescriptorParcelHelper

class LoanSubAgreement(
                    @SerializedName("amount") val amount: LoanAmount?,
                    @SerializedName("interest") val interest: InterestRateDetails?,
                    @SerializedName("interest_binding_period") val interestBindingPeriod: String?,
                    @SerializedName("instalment") val instalment: BigDecimal?,
                    @SerializedName("number_of_instalments") val numberOfInstalments: Int?) : Parcelable, ActionCallback {
    override fun describeContents(): Int {
        return 0;
    }

    /**
     * Null parts are skipped, and the other three fields take no part.
     */
    override fun perform() {
        amount?.perform();
        interest?.perform();
    }

    /**
     * BigDecimal equality includes scale, so instalments 1.0 and 1.00 make two otherwise equal
     * agreements unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoanSubAgreement) return false
        if (amount != other.amount) return false
        if (interest != other.interest) return false
        if (interestBindingPeriod != other.interestBindingPeriod) return false
        if (instalment != other.instalment) return false
        if (numberOfInstalments != other.numberOfInstalments) return false

        return true
    }

    /**
     * Fields are combined with the multiplier 31, a null field counts as 0, and the count adds its
     * own value; with every field null the result is 0.
     */
    override fun hashCode(): Int {
        var result = amount?.hashCode() ?: 0
        result = 31 * result + (interest?.hashCode() ?: 0)
        result = 31 * result + (interestBindingPeriod?.hashCode() ?: 0)
        result = 31 * result + (instalment?.hashCode() ?: 0)
        result = 31 * result + (numberOfInstalments ?: 0)
        return result
    }

    override fun toString(): String {
        return "LoanSubAgreement(amount=$amount, interest=$interest, interestBindingPeriod=$interestBindingPeriod, instalment=$instalment, numberOfInstalments=$numberOfInstalments)"
    }

    /**
     * Order is amount, interest, binding period, instalment, count; each nullable object is
     * preceded by an int flag, 0 for null, while the binding period relies on writeString's own
     * null handling.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) =
                    with(dest){
                        if(amount==null) {writeInt(0)} else {writeInt(1); amount.writeToParcel(dest, flags)}
                        if(interest==null) {writeInt(0)} else {writeInt(1); interest.writeToParcel(dest, flags)}
                        writeString(interestBindingPeriod)
                        // The reader expects a nonzero flag, the unscaled value's bytes, then the
                        // scale, so the helper's output after the passed 1 must follow that
                        // layout.
                        if(instalment==null){ writeInt(0)}else{DescriptorParcelHelper.writeBigDecimal(dest, 1, instalment)}
                        // The reader expects a nonzero flag followed by the int value.
                        if(numberOfInstalments==null){ writeInt(0)}
                        else{ValueConverter.writeIntAndInteger(dest, 1, numberOfInstalments)}
                    }

        companion object CREATOR: Parcelable.Creator<LoanSubAgreement> {
            override fun createFromParcel(source: Parcel): LoanSubAgreement =
                                                with(source){
                                                    // Only a flag of 0 means null; any other value reads
                                                    // the nested object.
                                                    val amount = if(readInt()==0) null else LoanAmount.CREATOR.createFromParcel(source)
                                                    val interest = if(readInt()==0) null else parcelableCreator<InterestRateDetails>().createFromParcel(source)
                                                    val interestBindingPeriod = readString()
                                                    // unscaled value as bytes, followed by the scale
                                                    val instalment =   if(readInt()!=0) BigDecimal(BigInteger(createByteArray()), readInt()) else null
                                                    val numberOfInstalments = if(readInt()==0) null else readInt()
                                                    LoanSubAgreement(amount, interest, interestBindingPeriod, instalment, numberOfInstalments)
                                                }
            /**
             * Slots start as null and are filled by the caller.
             */
            override fun newArray(size: Int): Array<LoanSubAgreement?> = arrayOfNulls(size)
        }
}
