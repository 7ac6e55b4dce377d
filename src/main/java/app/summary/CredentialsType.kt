package app.summary

/** How the user logs in to a bank through Tink (a provider's credentials_type). */
enum class CredentialsType {
    PASSWORD,
    MOBILE_BANKID,
    KEYFOB,
    THIRD_PARTY_APP,
}
