package Mk

/** The budget summaries response, which stands in the tree as app.budget.model.BudgetSummariesResponse. */
typealias BudgetSummariesResponse = app.budget.model.BudgetSummariesResponse
