/*
 * Hosts BudgetInputFragment and turns its onBudgetModified callback into this activity's result.
 * The activity result is CANCELED until that callback fires, so leaving by other means reports
 * cancellation. The launching intent's extras become the fragment's arguments.
 */
package nb.features.pfm.budget.create.view

import android.content.Intent
import android.os.Bundle
import edgetoedge.applySystemBarStylesDefault
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.findFragment
import faq.model.common.uitoolkit.fragmentAndCommit
import org.koin.android.ext.android.get
import systembars.SystemBarStyles

class CreateBudgetActivity : NbUiToolkitActivity(), BudgetInputFragment.OnBudgetModifiedListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applySystemBarStylesDefault(get<SystemBarStyles>())
        setResult(RESULT_CANCELED)
        setContentView(R.layout.fragment_holder)
        viewModel.initialize()

        // After recreation the fragment manager restores the existing fragment, so a second one is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            val fragment = BudgetInputFragment().apply {
                arguments = intent.extras
            }
            supportFragmentManager.fragmentAndCommit(fragment)
        } else {
            supportFragmentManager.findFragment(BudgetInputFragment::class.java)
        }
    }

    /**
     * The result code comes from the fragment, and the id and name travel back as extras.
     */
    override fun onBudgetModified(resultCode: Int, budgetId: String?, budgetName: String?) {
        val i = Intent().apply {
            putExtra("EXTRA_PFM_BUDGET_ID", budgetId)
            putExtra("EXTRA_PFM_BUDGET_NAME", budgetName)
        }
        setResult(resultCode, i)
        finish()
    }
}
