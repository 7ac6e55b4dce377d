package app.loan.invoice

/**
 * The unit a recurring payment repeats in. The API knows both spellings, the unit names
 * (DAYS ... YEARS) and the -LY names (DAILY ... YEARLY); each is sent under its constant name.
 */
enum class RecurrenceInterval {
    DAYS,
    WEEKS,
    MONTHS,
    YEARS,
    DAILY,
    WEEKLY,
    MONTHLY,
    YEARLY;

    /** The string the API (and payment analytics) use for this interval: its constant name. */
    val value: String
        get() = name
}
