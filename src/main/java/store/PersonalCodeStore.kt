package store

/**
 * Holds the personal code that the user chose and confirmed during setup, until it is submitted;
 * cleared (null) when the codes do not match or are rejected.
 */
class PersonalCodeStore {
    var personalCode: String? = null
}
