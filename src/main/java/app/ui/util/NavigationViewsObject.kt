package app.ui.util

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import faq.model.common.uitoolkit.R

/**
 * The views of the navigation layout that screens reach through their activity. Each lookup
 * throws NullPointerException if the activity's layout lacks the view.
 */
object NavigationViews {

    /** The coordinator layout that holds the navigation content. */
    @JvmStatic
    fun getNavigationCoordinator(activity: Activity): View =
        activity.findViewById<View>(R.id.navigation_coordinator)!!

    /** The frame the screens' fragments are placed in. */
    @JvmStatic
    fun getNavigationContentFrame(activity: Activity): FrameLayout =
        activity.findViewById<FrameLayout>(R.id.navigation_content_frame)!!

    /** Where snackbars are shown: the coordinator, so they move with its other children. */
    @JvmStatic
    fun getSnackbarContainer(activity: Activity): View = getNavigationCoordinator(activity)

    /** The root of the activity's own content. */
    @JvmStatic
    fun getRootLayout(activity: Activity): ViewGroup =
        activity.findViewById<ViewGroup>(android.R.id.content)!!
}
