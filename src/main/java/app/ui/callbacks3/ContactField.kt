package app.ui.callbacks3

/**
 * The fields of the contact information form, in form order: name, address, the primary and the
 * secondary phone (each a country code and a number) and e-mail.
 */
enum class ContactField {
    FULL_NAME,
    STREET_ADDRESS,
    POSTAL_CODE,
    CITY,
    PHONE_NUMBER_CC,
    PHONE_NUMBER,
    SECONDARY_PHONE_NUMBER_CC,
    SECONDARY_PHONE_NUMBER,
    EMAIL_ADDRESS,
}

/** The contact form field under the name the contact information items use. */
typealias ContactInfoField = ContactField
