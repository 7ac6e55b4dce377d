/*
 * Hosts SelectBudgetCategoriesFragment and returns the chosen categories as RESULT_OK. They go
 * under EXTRA_PFM_BUDGET_CATEGORIES, the key BudgetInputFragment's launcher reads, and a back-out
 * leaves the result as RESULT_CANCELED. The launching intent's extras, including any current
 * selection, are passed to the fragment as arguments.
 */
package nb.features.pfm.budget.create.view

import android.content.Intent
import android.os.Bundle
import edgetoedge.applySystemBarStylesDefault
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.findFragment
import faq.model.common.uitoolkit.fragmentAndCommit
import nb.features.tink_common.authentication.view.TinkProductSelectionActivity
import org.koin.android.ext.android.get
import systembars.SystemBarStyles

class SelectBudgetCategoriesActivity : NbUiToolkitActivity(),
    SelectBudgetCategoriesFragment.OnCategoriesSelectedListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applySystemBarStylesDefault(get<SystemBarStyles>())
        setResult(RESULT_CANCELED)
        setContentView(R.layout.fragment_holder)
        viewModel.initialize()

        // A fresh fragment is added only when nothing was restored, which avoids duplicates after
        // recreation.
        if (savedInstanceState == null) {
            val fragment = SelectBudgetCategoriesFragment().apply {
                arguments = intent.extras
            }
            supportFragmentManager.fragmentAndCommit(fragment)
        } else {
            supportFragmentManager.findFragment(SelectBudgetCategoriesFragment::class.java)
        }
    }

    /**
     * Ends the picker, delivering the selection to the caller.
     */
    override fun onCategoriesSelected(categories: ArrayList<*>) {
        val result = Intent(this, TinkProductSelectionActivity::class.java)

        categories?.also {
            // Each element is cast to String, so a list holding any other type throws
            // ClassCastException here before any result is set.
            result.putStringArrayListExtra("EXTRA_PFM_BUDGET_CATEGORIES", ArrayList(it.map { category -> category as String }))
        }

        // Sets RESULT_OK even for an empty list, so an empty selection is still delivered to the
        // caller.
        setResult(RESULT_OK, result)
        finish()
    }
}
