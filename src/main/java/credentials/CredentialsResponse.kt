package credentials

import i7.b_2

/** The credentials of the user, as the backend lists them. */
data class CredentialsResponse(
    @b_2("credentials")
    val items: List<Credential> = emptyList(),
)
