package payment

/**
 * The market (country) of a payment account holder; Gson writes the constant's name, e.g. "SE".
 */
enum class Market {
    DK,
    FI,
    NO,
    SE,
}
