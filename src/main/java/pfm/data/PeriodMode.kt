package pfm.data

import i7.b_2

/**
 * How the user's insight periods are cut: by calendar month or year, or by a custom month that
 * starts on the user's salary day. The last two values say, for a custom month, whether it starts
 * at the adjusted day or at the first transaction not yet assigned to a period.
 */
enum class PeriodMode {
    @b_2("MONTHLY")
    MONTHLY,

    @b_2("YEARLY")
    YEARLY,

    @b_2("CUSTOM")
    CUSTOM,

    @b_2("ADJUSTED_PERIOD")
    ADJUSTED_PERIOD,

    @b_2("TRANSACTION_UNASSIGNED_PERIOD")
    TRANSACTION_UNASSIGNED_PERIOD,
}
