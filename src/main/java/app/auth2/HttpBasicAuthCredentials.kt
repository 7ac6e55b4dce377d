/*
 * Holds a basic-auth username and password, which are empty strings unless given.
 */
package app.auth2

data class HttpBasicAuthCredentials(
    val username: String = "",
    val password: String = "",
)
