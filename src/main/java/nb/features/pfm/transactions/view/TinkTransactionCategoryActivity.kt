/*
 * Hosts TransactionCategorySelectionFragment, passing the launching intent's extras to it as
 * arguments. The result defaults to canceled until the fragment calls setResult2.
 */
package nb.features.pfm.transactions.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import edgetoedge.applySystemBarStylesDefault
import app.common.features.FeatureFlags
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.addFragmentAndCommit
import org.koin.android.ext.android.get

class TinkTransactionCategoryActivity : NbUiToolkitActivity(), TransactionCategorySelectionFragment.OnCategoryChangeDoneListener {
    /**
     * Called back by the selection fragment; kind becomes the result code, and the activity
     * finishes right away.
     */
    override fun setResult2(resultIntent: Intent, kind: Int) {
        setResult(kind, resultIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val flags: FeatureFlags = get()
        applySystemBarStylesDefault(flags)
        setContentView(-1)

        viewModel.initialize()
        // Only added on first creation, because after recreation the fragment manager restores the
        // existing fragment, and adding it again would duplicate it.
        if (savedInstanceState == null) {
            addFragmentAndCommit(supportFragmentManager, TransactionCategorySelectionFragment().apply {
                arguments = intent.extras
            })
        }
        setResult(Activity.RESULT_CANCELED)
    }
}
