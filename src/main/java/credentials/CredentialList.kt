package credentials

import com.google.gson.annotations.SerializedName
/** The credentials of the user, as the partner-user endpoint returns them. */
data class CredentialList(
    @SerializedName("credentials")
    val credentials: List<Credential> = emptyList(),
)
