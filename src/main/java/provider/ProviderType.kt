package provider

/** How a Tink provider reaches its bank: through the bank's open banking API, or another way. */
enum class ProviderType {
    OPEN_BANKING,
    OTHER,
}
