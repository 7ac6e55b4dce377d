package credentials

import i7.b_2

/** The credentials of the user, as the partner-user endpoint returns them. */
data class CredentialList(
    @b_2("credentials")
    val credentials: List<Credential> = emptyList(),
)
