package app.authentication

/** The OAuth 2.0 grant types of the token requests, with the grant_type value each sends. */
enum class GrantType(private val grantName: String) {
    AUTHORIZATION_CODE("authorization_code"),
    REFRESH_TOKEN("refresh_token");

    /** The grant_type form value, as RFC 6749 spells it. */
    fun getName(): String = grantName
}
