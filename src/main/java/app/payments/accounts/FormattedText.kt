package app.payments.accounts

/**
 * Whether a contact detail of the user (e-mail address or phone number) has been verified. The
 * _MOBILE values are those of a mobile phone number, which gets its own badge.
 */
enum class FormattedText {
    UNKNOWN,
    VERIFIED,
    UNVERIFIED,
    VERIFIED_MOBILE,
    UNVERIFIED_MOBILE
}
