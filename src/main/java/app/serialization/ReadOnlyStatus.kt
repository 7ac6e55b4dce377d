package app.serialization

/**
 * Whether the user may only view the savings accounts, and why: a US or UK residency restriction,
 * or the user being too young to trade.
 */
enum class ReadOnlyStatus {
    NOT_READ_ONLY,
    US_RESIDENT_READ_ONLY,
    UK_RESIDENT_READ_ONLY,
    YOUNGSTER_READ_ONLY,
}
