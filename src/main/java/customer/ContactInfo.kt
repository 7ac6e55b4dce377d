/*
 * Gson-mapped contact details: all four fields are nullable and default to null, and the area code
 * and email are private.
 */
package customer

import com.google.gson.annotations.SerializedName

data class ContactInfo(
    @SerializedName("phone_number") val phoneNumber: String? = null,
    @SerializedName("phone_area_code") private val phoneAreaCode: String? = null,
    @SerializedName("phone_country_code") val phoneCountryCode: String? = null,
    @SerializedName("email") private val email: String?= null,
)
