/*
 * Hosts the recommendation screen. On a fresh start it adds a RecommendationFragment whose
 * arguments are the intent's "bundle" extra; after recreation the restored fragment is kept and
 * nothing is added again. The fragment reaches the activity through LifecycleCallbacks, and each
 * callback sets a result and finishes: onPause2 reports RESULT_OK, while onResume2 and onDestroy2
 * report RESULT_CANCELED.
 */
package nb.features.recommendation

import android.app.Activity
import android.os.Bundle
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbUiToolkitActivity
import nb.features.recommendation.view.RecommendationFragment
import app.callbacks5.LifecycleCallbacks

class RecommendationActivity : NbUiToolkitActivity(), LifecycleCallbacks {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(-1)

        viewModel.initialize()

        if (savedInstanceState == null) {
            val fragmentManager = supportFragmentManager
            val bundle = intent.getBundleExtra("bundle")
            val fragment = RecommendationFragment().apply {
                arguments = bundle
            }
            FragmentTransactions.addFragmentAndCommit(fragmentManager, fragment)
        }
    }

    override fun onDestroy2() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onResume2() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onPause2() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
