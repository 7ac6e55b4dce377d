/*
 * Carries one Gson-parsed flag for automatic agreement acceptance and can be passed through an
 * Android Parcel as a single int. perform does no validation.
 */
package app.identity

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
class Receiver(
        @SerializedName("automatic_agreement_acceptance")
        val automaticAgreementAcceptance: Boolean
) : Parcelable, ActionCallback {
    /**
     * Encodes true as 1 and false as 0. createFromParcel treats any non-zero int as true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (automaticAgreementAcceptance) 1 else 0)
    }

    /**
     * There are no fields to validate, so an envelope-style perform call always succeeds.
     */
    override fun perform() {}

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Receiver)
            return false

        return automaticAgreementAcceptance == other.automaticAgreementAcceptance
    }

    override fun hashCode() = automaticAgreementAcceptance.hashCode()

    override fun toString() = "Receiver(automaticAgreementAcceptance=$automaticAgreementAcceptance)"

    override fun describeContents() = 0

    class ReceiverCreator : Parcelable.Creator<Receiver> {
        /**
         * Must read exactly the one int written by writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = Receiver(parcel.readInt() != 0)

        override fun newArray(size: Int) = arrayOfNulls<Receiver>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Receiver> = ReceiverCreator()
    }
}
