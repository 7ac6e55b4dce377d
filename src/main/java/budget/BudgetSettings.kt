package budget

/**
 * Settings the budget screens share for the app session: the budget the user last opened, so
 * the budget view model can come back to it.
 */
class BudgetSettings {

    /** The id of the budget last opened; null when none was opened yet. */
    @Volatile
    var selectedBudgetId: String? = null
}
