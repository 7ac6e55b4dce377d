package credentials

import com.google.gson.annotations.SerializedName
/** The credentials of the user, as the backend lists them. */
data class CredentialsResponse(
    @SerializedName("credentials")
    val items: List<Credential> = emptyList(),
)
