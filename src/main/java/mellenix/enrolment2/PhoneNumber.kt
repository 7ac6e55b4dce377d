/*
 * Holds a country code and a local number from JSON and joins them for display; perform checks
 * that both are set.
 */
package mellenix.enrolment2

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

class PhoneNumber : ActionCallback {
    @SerializedName("country_code")
    private var countryCode: String? = null
    @SerializedName("phone_number")
    private var phoneNumber: String? = null

    val fullPhoneNumber: String
        get() {
            // "1" and "2345" give "+1 2345". A code that already starts with "+" is left alone,
            // and a null part appears as the text "null".
            val number = "$countryCode $phoneNumber"
            return if (!number.startsWith("+")) "+$number" else number
        }

    override fun perform() {
        Objects.requireNonNull(countryCode)
        Objects.requireNonNull(phoneNumber)
    }
}
