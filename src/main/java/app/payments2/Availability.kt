package app.payments2

/**
 * Whether the other-banks service can be used: available, once available but the user's consent
 * was revoked, or not available at all.
 */
enum class Availability {
    AVAILABLE,
    CONSENT_REVOKED,
    NOT_AVAILABLE
}
