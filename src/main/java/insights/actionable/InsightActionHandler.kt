/*
 * Sends a tapped insight action to the screen or presenter call it needs. When invoked, it works
 * inside the host fragment's presenter: it marks that an action was taken, finds the insight by id
 * and logs its type under a fixed list path. It then branches on the action kind, and for some
 * kinds also on the insight type, pulling ids and periods from the insight data and presenter
 * state to open a view. Dismiss and acknowledge go to handleAction with true. Every other kind
 * ends with dismissInsight, including kinds that open nothing.
 */
package insights.actionable

import app.dispatch7.InsightsAnalytics
import app.insights2.InsightAction
import app.insights2.InsightActionKind
import app.insights2.InsightType
import insights3.ActionableInsightsPresenter
import java.util.Locale

/**
 * Can be passed wherever an (InsightAction) -> Unit callback is expected; the presenter cast
 * throws ClassCastException if the host holds another presenter type.
 */
class InsightActionHandler(private val host: ActionableInsightShowAllFragment) :
    (InsightAction) -> Unit {
    override fun invoke(action: InsightAction) {
        host.run {
            (presenter as ActionableInsightsPresenter).run {
                // Set before the lookup below, so it stays true even when that lookup throws.
                actionTaken = true
                // Throws NoSuchElementException when no loaded insight has the action's id;
                // duplicate ids resolve to the first match.
                val insight = insights.first { it.id == action.insightId }
                // Sent for every action kind before branching; Locale.ROOT keeps the result the
                // same on every device, e.g. LARGE_EXPENSE_TRANSACTION becomes
                // large_expense_transaction.
                InsightsAnalytics.trackCategoryChange(
                    insight.type.name.lowercase(Locale.ROOT),
                    "/insights/actionable-insight/list"
                )
                when (action.insightActionType) {
                    InsightActionKind.PICK_PERIOD -> {
                        view.openPeriodPicker(calendarPeriods, periodMode)
                    }
                    InsightActionKind.DISMISS, InsightActionKind.ACKNOWLEDGE -> {
                        handleAction(action, true)
                    }
                    InsightActionKind.DETAILS -> {
                        view.openInsightDetail(insight)
                    }
                    InsightActionKind.EXPENSE_TRANSACTIONS -> {
                        // Only these two insight types carry a transaction id; other types open
                        // nothing but still reach dismissInsight below.
                        when (insight.type) {
                            InsightType.LARGE_EXPENSE_TRANSACTION -> {
                                // A missing largeExpense section passes null rather than skipping
                                // the call.
                                view.openTransactionCategory(insight.data?.largeExpense?.transactionId)
                            }
                            InsightType.NEW_INCOME_TRANSACTION -> {
                                view.openTransactionCategory(insight.data?.newIncomeTransaction?.transactionId)
                            }
                            else -> {
                                // no-op
                            }
                        }
                    }
                    InsightActionKind.REFRESH_CREDENTIAL -> {
                        // Without refresh data no screen opens, yet the insight is still dismissed
                        // below.
                        insight.data?.refreshPsd2Credential?.let {
                            view.openTinkAuthentication(it.credentialId, it.providerDisplayName)
                        }
                    }
                    InsightActionKind.BUDGET_SUGGEST -> {
                        // Either argument is null when its part of budgetSuggest is missing.
                        view.openCreateBudget(
                            insight.data?.budgetSuggest?.categorySpending?.categoryCode,
                            insight.data?.budgetSuggest?.suggestedBudgetAmount
                        )
                    }
                    InsightActionKind.CHART -> {
                        when (insight.type) {
                            InsightType.SPENDING_BY_CATEGORY_INCREASED -> {
                                insight.data?.spendingByCategoryIncreased?.let {
                                    // An unknown category gives an empty id and name. If no
                                    // period name matches the insight's month, the last period is
                                    // used, and an empty periods list throws.
                                    view.openCategoryDetails(
                                        userProfile?.transactionCategories?.firstOrNull { v -> v.code == it.category.categoryCode }?.id
                                            ?: "",
                                        it.category.categoryCode,
                                        userProfile?.transactionCategories?.firstOrNull { v -> v.code == it.category.categoryCode }?.name
                                            ?: "",
                                        calendarPeriods,
                                        periodMode,
                                        calendarPeriods.firstOrNull { p -> p.name == it.month.yearMonth }
                                            ?: calendarPeriods.last()
                                    )
                                }
                            }
                            InsightType.MONTHLY_SUMMARY_EXPENSE_TRANSACTIONS -> {
                                // Opens a comparison of the insight's month with the month before
                                // it; absent data opens nothing.
                                insight.data?.monthlySummaryExpenseTransactions?.month?.let { month ->
                                    view.openPeriodComparison(
                                        month.yearMonth,
                                        month.getPreviousMonth()
                                    )
                                }
                            }
                            else -> {
                                // no-op for this combination
                            }
                        }
                    }
                    InsightActionKind.BUDGET -> {
                        insight.data?.budgetNotification?.let { notification ->
                            notification.budgetId?.let { budgetId ->
                                val budgetName =
                                    periods.firstOrNull { b -> b.budgetSpecification.budgetId == budgetId }?.budgetSpecification?.name
                                        ?: ""
                                // The last argument is the calendar period whose start equals the
                                // notification's budget period start, or null when none matches.
                                view.openBudgetDetails(
                                    budgetId,
                                    budgetName,
                                    periodMode,
                                    calendarPeriods,
                                    calendarPeriods.firstOrNull { p ->
                                        p.startDateMillis == insight.data!!.budgetNotification!!.budgetPeriod.start
                                    }
                                )
                            }
                        }
                    }
                    else -> {
                        // no-op
                    }
                }
                // Dismiss and acknowledge were already passed to handleAction, so only the other
                // kinds, including the no-op branches, are dismissed here.
                if (action.insightActionType != InsightActionKind.DISMISS
                    && action.insightActionType != InsightActionKind.ACKNOWLEDGE
                ) {
                    dismissInsight(insight, action)
                }
            }
        }

    }
}
