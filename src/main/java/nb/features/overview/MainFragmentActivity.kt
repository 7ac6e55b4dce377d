package nb.features.overview

import android.os.Bundle
import android.view.View
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.bottomnavi.NbBottomNavigationActivity

/**
 * The host of a single screen fragment (`FragmentType.MAIN_FRAGMENT_ACTIVITY`): the fragment is
 * named by class in the intent, with its arguments, under the bottom navigation bar unless the
 * intent hides it.
 */
class MainFragmentActivity : NbBottomNavigationActivity() {

    override fun hasBottomNavigation(): Boolean =
        intent.getBooleanExtra(EXTRA_IS_BOTTOM_NAVIGATION_SHOWN, true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // The tab index travels as a string; it marks the tab the bar shows as selected.
            intent.getStringExtra(EXTRA_BOTTOM_TAB_INDEX)?.toIntOrNull()?.let { selectedTab = it }
        }
        setContentView(View.NO_ID)
        if (intent.getBooleanExtra(EXTRA_MAIN_FRAGMENT_EMPTY_TITLE, false)) {
            title = ""
        }
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            val className = intent.getStringExtra(EXTRA_MAIN_FRAGMENT_CLASS_NAME)
            if (className == null) {
                finish()
                return
            }
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, className)
            fragment.arguments = intent.getBundleExtra(EXTRA_MAIN_FRAGMENT_ARGUMENTS)
            FragmentTransactions.addFragmentAndCommit(supportFragmentManager, fragment)
        }
    }

    companion object {
        const val EXTRA_MAIN_FRAGMENT_CLASS_NAME = "EXTRA_MAIN_FRAGMENT_CLASS_NAME"
        const val EXTRA_MAIN_FRAGMENT_ARGUMENTS = "EXTRA_MAIN_FRAGMENT_ARGUMENTS"
        const val EXTRA_IS_BOTTOM_NAVIGATION_SHOWN = "EXTRA_IS_BOTTOM_NAVIGATION_SHOWN"
        const val EXTRA_MAIN_FRAGMENT_EMPTY_TITLE = "EXTRA_MAIN_FRAGMENT_EMPTY_TITLE"
        const val EXTRA_BOTTOM_TAB_INDEX = "MAIN_FRAGMENT_BOTTOM_TAB_INDEX"
    }
}
