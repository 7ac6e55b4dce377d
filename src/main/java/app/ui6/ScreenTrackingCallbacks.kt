/*
 * Fragment lifecycle callbacks for fragments implementing ScreenInfo. On first view creation, a
 * non-empty category is sent through EventUtils.sendEventWithDefaults together with text2 and url.
 * The same category is then passed to onScreenNameChanged on the application instance.
 */
package app.ui6

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import app.analytics2.ScreenInfo
import androidx.fragment.app.Fragment
import app.ui.util.EventUtils
import faq.model.common.uitoolkit.NbUiToolkitApplication

/**
 * Reports the screen name of fragments that provide one when their view is first created.
 */
class ScreenTrackingCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentViewCreated(
        fm: FragmentManager,
        f: Fragment,
        v: View,
        savedInstanceState: Bundle?
    ) {
        if (f !is ScreenInfo) {
            return
        }

        // A non-null savedInstanceState means the view is being rebuilt from saved state, as after
        // a rotation, so it is not reported again.
        if (savedInstanceState == null) {
            val category = f.category
            // A null or empty category skips both the event and the screen-name update.
            if (category != null && category.isNotEmpty()) {
                EventUtils.sendEventWithDefaults(
                    f,
                    category, null, f.text2, f.url
                )
                NbUiToolkitApplication.instance?.onScreenNameChanged(category)
            }
        }
    }
}
