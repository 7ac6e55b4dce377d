package app.tink.provider

/** How Tink reaches a bank: through its open banking API, or another way. */
enum class AccessType {
    OPEN_BANKING,
    OTHER,
}
