package nb.features.notification.view

import android.os.Bundle
import app.ui6.FragmentType
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbUiToolkitActivity

/**
 * Hosts the push notification settings screen. The fragment is looked up through [FragmentType],
 * like every screen opened by name.
 */
class NotificationActivity : NbUiToolkitActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(-1)
        viewModel.initialize()
        // Only on first creation; after recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            val fragment = FragmentType.NOTIFICATION_SETTINGS_FRAGMENT.createFragment()
            intent.extras?.let { fragment.arguments = it }
            FragmentTransactions.addFragmentAndCommit(supportFragmentManager, fragment)
        }
    }
}
