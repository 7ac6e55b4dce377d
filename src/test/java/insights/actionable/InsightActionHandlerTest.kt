package insights.actionable

import androidx.core.os.bundleOf
import app.common.features.FeatureFlags
import app.insights2.ActionableInsight
import app.insights2.ActionableInsightCategory
import app.insights2.ActionableInsightData
import app.insights2.ActionableInsightMonth
import app.insights2.InsightAction
import app.insights2.InsightActionKind
import app.insights2.InsightType
import app.insights2.SpendingByCategoryIncreased
import app.pfm.data.PfmRepository
import app.tink.TinkRepository
import app.tink.model.Category
import app.tink.model.TinkTransactionCategories
import app.tink.model.TransactionType
import insights3.ActionableInsightsPresenter
import java.lang.reflect.Proxy
import nb.common.config.FeatureFlag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import pfm.data.FinancialPeriod
import pfm.data.PeriodMode

/** The actions of the actionable insights list. */
@RunWith(RobolectricTestRunner::class)
class InsightActionHandlerTest {

    @After
    fun tearDown() { stopKoin() }

    /** An instance of [type] whose calls do nothing (a Completable completes); [onCall] sees each call. */
    private fun <T> stub(type: Class<T>, onCall: (String, Array<Any?>?) -> Unit = { _, _ -> }): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                "toString" -> type.simpleName
                else -> { onCall(method.name, args); if (method.returnType == F8.a_2::class.java) N8.h_2.a else null }
            }
        })

    @Test
    fun chartOfIncreasedSpendingOpensTheCategoryByItsIdAndName() {
        startKoin {
            modules(module {
                single { stub(PfmRepository::class.java) }
                single { stub(TinkRepository::class.java) }
                single<FeatureFlags> { object : FeatureFlags() { override fun isEnabled(feature: FeatureFlag) = false } }
            })
        }
        val period = FinancialPeriod("2024-05", PeriodMode.MONTHLY, 1717199999000, 1714521600000)
        val fragment = ActionableInsightShowAllFragment().apply {
            arguments = bundleOf("EXTRA_PFM_PERIODS" to arrayListOf(period), "EXTRA_PFM_PERIOD_MODE" to PeriodMode.MONTHLY)
        }
        var opened: List<Any?>? = null
        val view = stub(ActionableInsightShowAllView::class.java) { name, args ->
            if (name == "openCategoryDetails") opened = args?.toList()
        }
        val presenter = fragment.presenter as ActionableInsightsPresenter
        presenter.attachView(view)
        presenter.userProfile = TinkTransactionCategories(listOf(
            Category("expenses:food.restaurants", false, "7f3a", "Restaurants", null, "Food", "Restaurants", 0,
                TransactionType.EXPENSES, "Expenses")
        ))
        presenter.insights += ActionableInsight().apply {
            id = "insight-1"
            insightActions = emptyList()
            type = InsightType.SPENDING_BY_CATEGORY_INCREASED
            data = ActionableInsightData(spendingByCategoryIncreased = SpendingByCategoryIncreased(
                ActionableInsightCategory("expenses:food.restaurants"), ActionableInsightMonth(2024, 5), null, null, null))
        }

        InsightActionHandler(fragment).invoke(InsightAction("VIEW_CHART", "insight-1", InsightActionKind.CHART))

        assertEquals(listOf("7f3a", "expenses:food.restaurants", "Restaurants"), opened?.take(3))
    }
}
