package nickname

/** The kind of product a [Nickname] names; Gson writes the constant's name ("product_type"). */
enum class ProductType {
    ACCOUNT,
    CARD,
    LOAN,
}
