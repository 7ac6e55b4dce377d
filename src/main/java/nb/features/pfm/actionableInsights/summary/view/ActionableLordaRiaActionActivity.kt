/*
 * Turns the monthly summary fragment's callbacks into this activity's result. It starts out
 * cancelled and adds the fragment with the intent extras on first creation. When the fragment
 * reports an action, it returns that code, plus the chosen period if any, and finishes.
 */
package nb.features.pfm.actionableInsights.summary.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbUiToolkitActivity
import pfm.data.FinancialPeriod

/**
 * Hosts [ActionableLordaRiaFragment].
 */
class ActionableLordaRiaActionActivity : NbUiToolkitActivity(),
  ActionableLordaRiaFragment.SummaryActionListener {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setResult(Activity.RESULT_CANCELED)
    setContentView(-1)
    viewModel.showActionsSecondary()

    if (savedInstanceState == null) {
      val bundle = intent.extras
      FragmentTransactions.addFragmentAndCommit(
        supportFragmentManager,
        ActionableLordaRiaFragment().apply { arguments = bundle },
      )
    } else {
      FragmentTransactions.findFragment(
        supportFragmentManager,
        ActionableLordaRiaFragment::class.java,
      )
    }
  }

  override fun onSummaryAction(action: Int, period: FinancialPeriod?) {
    val result = Intent()
    // The fragment's dismiss reports code 2 with no period, so the extra is only present after a
    // period was picked with code 1.
    if (period != null) {
      result.putExtra("EXTRA_PFM_PERIOD", period)
    }
    setResult(action, result)
    finish()
  }
}
