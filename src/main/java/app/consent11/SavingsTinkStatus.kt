package app.consent11

/**
 * Whether the savings overview may show accounts from other banks through Tink: active, active
 * with the consent revoked, or off.
 */
enum class SavingsTinkStatus {
    ACTIVE,
    ACTIVE_CONSENT_REVOKED,
    DISABLED,
}
