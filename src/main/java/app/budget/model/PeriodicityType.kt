package app.budget.model

/** Whether a budget runs once or repeats each period; sent and read by its name. */
enum class PeriodicityType {
    RECURRING,
}
