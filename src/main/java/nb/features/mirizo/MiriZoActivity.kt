/*
 * Activity that shows MiriZoFragment in an empty layout with the toolkit toolbar, and opens
 * without requiring authentication.
 */
package nb.features.mirizo

import android.os.Bundle
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbUiToolkitActivity
import app.mirizo.selectcurrency.MiriZoFragment

class MiriZoActivity : NbUiToolkitActivity() {

    /**
     * Returning false opts this screen out of the base activity's authentication requirement.
     */
    override fun requiresAuthentication(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.empty_activity_layout)
        with(viewModel) {
            setupToolbar()
        }

        // Null on recreation, so the fragment restored by the fragment manager is not added a
        // second time.
        val miriZoFragment = if (savedInstanceState == null) MiriZoFragment() else null
        miriZoFragment?.let {
            FragmentTransactions.addFragmentAndCommit(supportFragmentManager, it)
        }
    }
}
