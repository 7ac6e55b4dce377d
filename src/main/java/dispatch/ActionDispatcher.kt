package dispatch

/** What the owner of the budgets insight panel does when the panel is tapped. */
interface ActionDispatcher {
    fun onBudgetsMainTap()

    /** The panel's main tap, for callers that hold the dispatcher as a plain action. */
    operator fun invoke() = onBudgetsMainTap()
}
