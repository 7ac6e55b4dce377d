/*
 * Describes one wearable payment token that Gson fills from snake_case JSON keys and that Android
 * can pass between components as a Parcelable. perform checks the fields that must be present.
 * writeToParcel and the creator must handle the fields in the same order, with an int marker
 * before the optional creation date.
 */
package selnelio

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import app.storage.AppUtils
import com.google.gson.annotations.SerializedName
import java.time.LocalDate

class WearablePaymentToken(@SerializedName("signed_token_ref") val signedTokenRef: String,
                           @SerializedName("token_suffix") val tokenSuffix: String,
                           @SerializedName("device_name") val deviceName: String?,
                           @SerializedName("device_type") private val deviceType: String?,
                           @SerializedName("token_created") val tokenCreated: LocalDate?,
                           @SerializedName("token_state") val tokenState: String,
                           @SerializedName("card_type") val cardType: String,
                           @SerializedName("brand") val brand: String,
                           @SerializedName("app_name") val appName: String): ActionCallback, Parcelable {

    /**
     * True only for the exact state text INACTIVE; any other value, including other casing, counts
     * as active.
     */
    val isInactive: Boolean
        get() = tokenState == "INACTIVE"

    /**
     * No special objects such as file descriptors are written, so zero is returned.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Checks the required fields because Gson can leave Kotlin non-null properties null when a
     * JSON key is missing; deviceName, deviceType and tokenCreated are optional and go unchecked.
     */
    override fun perform() {
        Preconditions.assertNotNull(signedTokenRef, "signedTokenRef")
        Preconditions.assertNotNull(tokenSuffix, "tokenSuffix")
        Preconditions.assertNotNull(tokenState, "tokenState")
        Preconditions.assertNotNull(cardType, "cardType")
        Preconditions.assertNotNull(brand, "brand")
        Preconditions.assertNotNull(appName, "appName")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(signedTokenRef)
        dest.writeString(tokenSuffix)
        dest.writeString(deviceName)
        dest.writeString(deviceType)
        // A 1 or 0 marker tells the reader whether a date follows, because the date is written
        // through AppUtils rather than as a nullable string.
        if (tokenCreated != null) {
            dest.writeInt(1)
            AppUtils.writeLocalDate(tokenCreated, dest)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(tokenState)
        dest.writeString(cardType)
        dest.writeString(brand)
        dest.writeString(appName)
    }

    class WearablePaymentTokenCreator: Parcelable.Creator<WearablePaymentToken> {
        /**
         * Reads in exactly the order writeToParcel wrote; a !! throws if a required string came
         * back null.
         */
        override fun createFromParcel(`in`: Parcel): WearablePaymentToken {
            val signedTokenRef: String = `in`.readString()!!
            val tokenSuffix: String = `in`.readString()!!
            val deviceName: String? = `in`.readString()
            val deviceType: String? = `in`.readString()
            val tokenCreated = if (`in`.readInt() != 0) AppUtils.readLocalDate(`in`) else null
            val tokenState: String = `in`.readString()!!
            val cardType: String = `in`.readString()!!
            val brand: String = `in`.readString()!!
            val appName: String = `in`.readString()!!
            return WearablePaymentToken(signedTokenRef, tokenSuffix, deviceName, deviceType, tokenCreated, tokenState, cardType, brand, appName)
        }

        override fun newArray(size: Int): Array<WearablePaymentToken?> {
            return arrayOfNulls(size)
        }
    }

    companion object CREATOR: Parcelable.Creator<WearablePaymentToken> by WearablePaymentTokenCreator()
}
