/*
 * Hosts ActionableInsightShowAllFragment full screen. It applies the default system bar styles
 * using FeatureFlags from this activity's Koin scope and presets a cancelled result. On a fresh
 * start it adds the fragment with the launching intent's extras as its arguments.
 */
package nb.features.pfm.actionableInsights.showall.view

import android.app.Activity
import android.os.Bundle
import app.ui.padding2.EdgeToEdge
import app.common.features.FeatureFlags
import injection.KoinScopes
import insights.actionable.ActionableInsightShowAllFragment
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbUiToolkitActivity

class ActionableInsightShowAllActivity : NbUiToolkitActivity() {
  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    EdgeToEdge.applySystemBarStylesDefault(
      this,
      KoinScopes.scopeOf(this).get(FeatureFlags::class, null, null),
    )
    setResult(Activity.RESULT_CANCELED)
    setContentView(-1)
    viewModel.showActionsSecondary()
    // After recreation the fragment manager has already restored the fragment, so it is only
    // looked up rather than added a second time.
    if (savedInstanceState == null) {
      val bundle = intent.extras
      FragmentTransactions.addFragmentAndCommit(
        supportFragmentManager,
        ActionableInsightShowAllFragment().apply { arguments = bundle },
      )
    } else {
      FragmentTransactions.findFragment(
        supportFragmentManager,
        ActionableInsightShowAllFragment::class.java,
      )
    }
  }
}
