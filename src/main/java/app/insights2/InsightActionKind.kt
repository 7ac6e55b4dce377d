package app.insights2

/**
 * What an actionable insight's button does. The API sends it under its constant name, and an
 * [InsightAction] posts it back under the same name ([getName]).
 */
enum class InsightActionKind {
    CREATE_BUDGET,
    VIEW_BUDGET,
    VIEW_TRANSACTIONS,
    VIEW_TRANSACTION,
    CATEGORIZE_TRANSACTIONS,
    REFRESH_CREDENTIAL,
    VIEW_LEFT_TO_SPEND,
    DISMISS,
    ACKNOWLEDGE,
    BUDGET,
    BUDGET_SUGGEST,
    CHART,
    DETAILS,
    EXPENSE_TRANSACTIONS,
    PICK_PERIOD;

    /** The action's name as the insight-action endpoint expects it: the constant name. */
    fun getName(): String = name
}
