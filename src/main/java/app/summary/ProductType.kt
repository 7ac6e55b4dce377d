package app.summary

/** The kind of a product held at another bank, as Tink reports it. */
enum class ProductType {
    CHECKING,
    SAVINGS,
    CARD,
    LOAN,
    MORTGAGE,
    INVESTMENT,
    PENSION,
    OTHER,
}
