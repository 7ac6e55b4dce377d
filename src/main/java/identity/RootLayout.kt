@file:JvmName("RootLayout")

package identity

import android.app.Activity
import android.view.ViewGroup
import app.ui.util.NavigationViews

/** The root of [activity]'s own content, where a screen's snackbars are shown. */
fun findRootLayout(activity: Activity): ViewGroup = NavigationViews.getRootLayout(activity)
