/*
 * Gson-mapped phone details that build a dialable string from the number and an optional access
 * code.
 */
package app.servicecenter

import com.google.gson.annotations.SerializedName

class PhoneInfo {
    @SerializedName("phone_number")
    private val phoneNumber: String? = null

    @SerializedName("access_code")
    private val accessCode: String? = null

    @SerializedName("expiration_time")
    private val expirationTime: String? = null

    /**
     * For example, "123" with access code "45" gives "+123,45". A number that already starts with
     * "+" keeps its sign. A null or empty number gives "".
     */
    val dialNumber: String
        get() {
            if (phoneNumber == null || phoneNumber.isEmpty()) {
                return ""
            }

            val number = if (accessCode == null || accessCode.isEmpty()) {
                phoneNumber
            } else {
                phoneNumber + "," + accessCode
            }

            return if (number.startsWith("+")) {
                number
            } else {
                "+$number"
            }
        }
}
