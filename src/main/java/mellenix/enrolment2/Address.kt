/*
 * Maps a postal address from JSON fields into read-only properties and lets perform confirm that
 * street, city, postal code and country code are set; care-of and additional address may stay
 * unset.
 */
package mellenix.enrolment2

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

class Address : ActionCallback {
    @SerializedName("care_of")
    private val careOf: String = ""
    @SerializedName("street_address")
    val streetAddress: String = ""
    @SerializedName("additional_address")
    val additionalAddress: String = ""
    @SerializedName("city")
    val city: String = ""
    @SerializedName("postal_code")
    val postalCode: String = ""
    @SerializedName("country_code")
    private val countryCode: String = ""

    /**
     * These checks matter for Gson-built instances, because reflection can store null in fields
     * that Kotlin declares non-null.
     */
    override fun perform() {
        Objects.requireNonNull(streetAddress)
        Objects.requireNonNull(city)
        Objects.requireNonNull(postalCode)
        Objects.requireNonNull(countryCode)
    }
}
