/*
 * Holds one agreement service mapped from JSON by Gson and rejects an empty serviceType whenever
 * the constructor runs. It writes itself to a Parcel field by field, and CREATOR reads the fields
 * back in the same order. hashCode and toString are overridden by hand, while equals comes from
 * the data class.
 */
package app.signing5

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
data class Service2(
    @SerializedName("fee_bank_account_id")
    private var feeBankAccountId: String?,

    @SerializedName("service_type")
    val serviceType: String,

    @SerializedName("signing_key")
    val signingKey: String?,

    @SerializedName("eligible")
    private val eligible: Boolean,

    @SerializedName("enabled")
    private val enabled: Boolean,

    ) : Parcelable, ActionCallback {

    /**
     * Every construction, including createFromParcel, throws IllegalArgumentException when
     * serviceType is empty.
     */
    init {
        perform()
    }

    val isEnabled: Boolean get() = enabled
    /**
     * Returns the same flag as isEnabled.
     */
    fun isActive(): Boolean {
        return enabled
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun perform() {
        Preconditions.assertNotNull(serviceType, "serviceType")
        require(serviceType.isNotEmpty()) { Preconditions.failureMessage("assertNonEmpty", "serviceType") }
    }

    // Fields are combined in the order eligible, enabled, feeBankAccountId, serviceType, signingKey
    override fun hashCode(): Int {
        // Boolean hashes are 1231 for true and 1237 for false, so eligible true and enabled false
        // give 1231 * 31 + 1237 = 39398 before the string fields are folded in.
        var result = eligible.hashCode()
        result = result * 31 + enabled.hashCode()
        result = result * 31 + (feeBankAccountId?.hashCode() ?: 0)
        result = result * 31 + serviceType.hashCode()
        result = result * 31 + (signingKey?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "Service(isEligible=$eligible, isEnabled=$enabled, feeBankAccountId=$feeBankAccountId, serviceType=$serviceType, signingKey=$signingKey)"

    /**
     * Write order must match createFromParcel: two ints for the flags, then three strings.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (eligible) 1 else 0)
            dest.writeInt(if (enabled) 1 else 0)
            dest.writeString(feeBankAccountId)
            dest.writeString(serviceType)
            dest.writeString(signingKey)
        }

    companion object CREATOR : Parcelable.Creator<Service2> {
        override fun createFromParcel(parcel: Parcel): Service2 {
                // Any non-zero int reads as true, matching the 1 or 0 written.
                val eligible = parcel.readInt() != 0
                val enabled = parcel.readInt() != 0
                val feeBankAccountId = parcel.readString()
                val serviceType = parcel.readString()
                val signingKey = parcel.readString()
                // The !! throws NullPointerException for a null serviceType before the
                // constructor's empty check; arguments go in constructor order, not read order.
                return Service2(feeBankAccountId, serviceType!!, signingKey, eligible, enabled)
            }

        override fun newArray(size: Int): Array<Service2?> = arrayOfNulls(size)
    }
}
