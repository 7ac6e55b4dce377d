package app.budget.model

/** The length of one recurring budget period; sent and read by its name. */
enum class PeriodUnit {
    WEEK,
    MONTH,
    YEAR,
}
