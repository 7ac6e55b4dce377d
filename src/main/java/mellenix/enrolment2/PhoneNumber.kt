package mellenix.enrolment2

import app.callbacks4.ActionCallback
import i7.b_2
import java.util.Objects

class PhoneNumber : ActionCallback {
    @b_2("country_code")
    private var countryCode: String? = null
    @b_2("phone_number")
    private var phoneNumber: String? = null

    /**
     * Joins code and number with a space and adds a plus when it is missing, e.g. "46" and
     * "701234567" give "+46 701234567". A null part prints as "null".
     */
    val fullPhoneNumber: String
        get() {
            val number = "$countryCode $phoneNumber"
            return if (!number.startsWith("+")) "+$number" else number
        }

    override fun perform() {
        Objects.requireNonNull(countryCode)
        Objects.requireNonNull(phoneNumber)
    }
}
