package nb.features.overview

import android.os.Bundle
import android.view.View
import nb.features.bottomnavi.NbBottomNavigationActivity

/**
 * The first screen after login (`FragmentType.OVERVIEW_ACTIVITY`): the tabs of [tabs.ProfileTab]
 * under the bottom navigation bar, opening on the first tab, the home screen.
 */
class OverviewActivity : NbBottomNavigationActivity() {

    override fun hasBottomNavigation(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tabs' fragments go into the base layout's content frame, so no body view is needed.
        setContentView(View.NO_ID)
        // A recreated activity gets its tab's fragment back from the fragment manager. A new one
        // opens the first tab once the bar is attached and has loaded its tabs.
        if (savedInstanceState == null) {
            bottomNavView?.post {
                if (!isFinishing && !supportFragmentManager.isStateSaved) onBaseViewReady()
            }
        }
    }
}
