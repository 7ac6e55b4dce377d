@file:JvmName("ScreenTracking")

package identity

import androidx.fragment.app.Fragment
import app.ui.util.trackScreenView

/** Tracks the screen [screenPath] as shown by this fragment. */
fun Fragment.trackScreen(screenPath: String) = trackScreenView(screenPath)

/** Tracks the screen [screenPath] as shown by [fragment]. */
@JvmName("trackScreenOf")
fun trackScreen(fragment: Fragment, screenPath: String) = trackScreenView(fragment, screenPath)
