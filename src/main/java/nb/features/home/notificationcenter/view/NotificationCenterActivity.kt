/*
 * Shows the notification center screen by initializing the inherited view model and hosting a
 * NotificationCenterFragment.
 */
package nb.features.home.notificationcenter.view

import android.os.Bundle
import app.notifications3.NotificationCenterFragment
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbUiToolkitActivity

class NotificationCenterActivity : NbUiToolkitActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(-1)
        viewModel.initialize()
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and a second add would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentTransactions.addFragmentAndCommit(supportFragmentManager, NotificationCenterFragment())
        }
    }
}
