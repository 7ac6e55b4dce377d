/*
 * Hosts a list fragment set up from the launching intent's extras. The fragment gets a
 * back-reference to this activity only while the activity is resumed. The extras are read, and the
 * fragment added, only on a first creation that has extras.
 */
package faq.model.common.uitoolkit

import android.os.Bundle

class GenericStaticListActivity : NbUiToolkitActivity() {
    /**
     * Stays 0 when the extras have no list_type entry, since Bundle.getInt defaults to 0.
     */
    var listType = 0

    var analyticsSelectorId = "list_item"

    var omitAnalyticsSelector = false

    private var listFragment: GenericListFragment? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(-1)
        viewModel.initialize()
        // With a saved state, the fragment manager restores fragments itself, so adding one here
        // would stack a second fragment.
        if (savedInstanceState == null && intent != null) {
            val intentExtras: Bundle? = intent.getExtras()
            if (intentExtras != null) {
                listType = intentExtras.getInt("list_type")
                analyticsSelectorId = intentExtras.getString("analytics_selector_id", "list_item")
                omitAnalyticsSelector = intentExtras.getBoolean("analytics_omit_selector", false)
                val fragment = GenericListFragment()
                // The fragment gets its own copy of all the extras, so it reads the same keys the
                // activity read.
                fragment.arguments = Bundle(intentExtras)
                FragmentTransactions.addFragment(supportFragmentManager, fragment).i()
                listFragment = fragment
            }
        }
    }

    protected override fun onPause() {
        super.onPause()
        // Cleared on pause so the fragment holds no reference to the activity between pause and
        // the next resume.
        listFragment?.listActivity = null
    }

    protected override fun onResume() {
        super.onResume()
        listFragment?.listActivity = this
    }
}
