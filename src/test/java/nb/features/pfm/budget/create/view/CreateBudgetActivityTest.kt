package nb.features.pfm.budget.create.view

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.signIn
import java.math.BigDecimal

/** A budget suggested for a category is named, saved and kept at the bank with its amount and category. */
@RunWith(RobolectricTestRunner::class)
class CreateBudgetActivityTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    private fun buttonIn(view: View): Button? =
        view as? Button ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { buttonIn(group.getChildAt(it)) } }

    @Test
    fun suggestedBudgetIsSaved() {
        BankApiServer.start()
        val state = BankApiServer.reset()
        val user = TestUser.create()
        val app = RuntimeEnvironment.getApplication()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        signIn(user.customerId)
        // As an actionable insight's "create budget" opens it (ActionableInsightShowAllFragment.openCreateBudget).
        val intent = Intent(app, CreateBudgetActivity::class.java)
            .putExtra("EXTRA_PFM_BUDGET_SUGGEST_CATEGORY", "expenses:food.groceries")
            .putExtra("EXTRA_PFM_BUDGET_SUGGEST_AMOUNT", BigDecimal("300"))
        val activity = Robolectric.buildActivity(CreateBudgetActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<BudgetInputFragment>().single()
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            // The form is filled once the category tree has come: the category's name as the budget's.
            if (fragment.binding.budgetNameInput.textString == "Groceries") break
            Thread.sleep(10)
        }
        check(fragment.binding.budgetNameInput.textString == "Groceries") {
            "form not filled: ${fragment.binding.lceContainer.state}, name '${fragment.binding.budgetNameInput.textString}', amount '${fragment.binding.budgetLimitInput.textString}'"
        }
        fragment.binding.budgetNameInput.setText("Food")
        // NccButton hands its click listener to the button inside it.
        buttonIn(fragment.binding.saveBudgetButton)!!.performClick()
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (state.records(user.customerId, "budgets").isNotEmpty()) break
            Thread.sleep(10)
        }

        val budget = state.records(user.customerId, "budgets").values.single()
        assertEquals("Food", budget.get("name").asString)
        assertEquals(300.0, budget.get("amount").asDouble, 0.0)
        assertEquals("expenses:food.groceries", budget.getAsJsonObject("filter").toString().substringAfter("\"code\":\"").substringBefore('"'))
    }
}
