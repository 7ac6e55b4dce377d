/*
 * Function reference that takes the budget summary list out of a summaries response, used as a map
 * step.
 */
package app.budget.select

import app.budget.model.BudgetSummariesResponse

val BudgetsProperty = BudgetSummariesResponse::getBudgetSummaries
