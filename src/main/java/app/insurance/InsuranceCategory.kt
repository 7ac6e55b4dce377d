package app.insurance

/**
 * The kind of an insurance, as the insurances API sends it (under the constant name). OTHER stands
 * for every kind without its own icon and title.
 */
enum class InsuranceCategory {
    HOUSE,
    CONTENT,
    ACCIDENT,
    MOTOR,
    PET,
    CYBER,
    TRAVEL,
    BOAT,
    OTHER
}
