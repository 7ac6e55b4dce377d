package app.insights

/**
 * Which of the loaded periods the budget and category screens open on: [currentPeriod] is its
 * index in [InsightsPresenter.periods], the latest one once the periods have loaded.
 */
class BudgetPeriodState(var currentPeriod: Int)
