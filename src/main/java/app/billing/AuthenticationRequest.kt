/*
 * Request body that Gson serializes with the code under the key authentication_code.
 */
package app.billing

import com.google.gson.annotations.SerializedName

class AuthenticationRequest(
    @SerializedName("authentication_code")
    val authenticationCode: String
)
