/*
 * Hosts MigrationStatusFragment in the toolkit's container layout. The fragment is added only on a
 * fresh start, because after recreation the fragment manager restores the one already added.
 */
package nb.features.elderix.view

import elderix.MigrationStatusFragment
import android.os.Bundle
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.addFragmentAndCommit

class EldeRixGuidanceActivity : NbUiToolkitActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        if (savedInstanceState == null) {
            val fragment = MigrationStatusFragment()
            supportFragmentManager.addFragmentAndCommit(fragment)
        }
    }
}
