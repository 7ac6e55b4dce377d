/*
 * Holds country code, phone number and email, each defaulting to empty.
 */
package app.profile2

data class Profile (
    val countryCode: String = "",
    val phoneNumber: String = "",
    val email: String = ""
)
