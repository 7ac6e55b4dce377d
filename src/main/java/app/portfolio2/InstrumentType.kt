package app.portfolio2

/**
 * The kind of a holding in a portfolio; holdings group by it, funds first, then equities, then
 * the rest.
 */
enum class InstrumentType {
    FUND,
    EQUITY,
    OTHER
}
