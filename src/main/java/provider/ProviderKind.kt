package provider

/** What kind of institution a Tink provider is, as its provider list reports it ("type"). */
enum class ProviderKind {
    UNKNOWN,
    BANK,
    CREDIT_CARD,
    BROKER,
    OTHER,
    TEST,
    FRAUD,
}
