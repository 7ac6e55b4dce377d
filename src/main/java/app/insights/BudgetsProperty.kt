package app.insights

import Mk.BudgetSummariesResponse
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Property reference that extracts the budget summaries list for flattening. Any receiver other than
 * BudgetSummariesResponse fails the cast.
 */
class BudgetsProperty(owner: Class<*>, name: String, signature: String, flags: Int) : PropertyReference1Impl(owner, name, signature, flags) {

    override fun get(receiver: Any?): Any? {
        return (receiver as BudgetSummariesResponse).getBudgetSummaries()
    }

    companion object {
        @JvmField
        val INSTANCE = BudgetsProperty(BudgetSummariesResponse::class.java, "budgetSummaries", "getBudgetSummaries()Ljava/util/List;", 0)
    }
}
