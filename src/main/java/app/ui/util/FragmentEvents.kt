package app.ui.util

import android.view.View
import androidx.fragment.app.Fragment
import app.ui.util.EventUtils.popBackOrFinish
import app.ui.util.EventUtils.runOnResume
import app.ui.util.EventUtils.sendEventWithMessage

/** Tracks the event [eventPath] for this fragment. */
fun Fragment.logEvent(eventPath: String) = sendEventWithMessage(eventPath)

/** Tracks the screen [screenPath] as shown by this fragment. */
fun Fragment.trackScreenView(screenPath: String) = sendEventWithMessage(screenPath)

/** Tracks the screen [screenPath] as shown by [fragment]. */
@JvmName("trackScreenViewOf")
fun trackScreenView(fragment: Fragment, screenPath: String) = fragment.sendEventWithMessage(screenPath)

/** Runs [action] once [fragment] is resumed: at once if it already is. */
@JvmName("runOnResumeOf")
fun runOnResume(fragment: Fragment, action: () -> Unit) = fragment.runOnResume(action)

/** Runs [action] once this fragment is resumed: at once if it already is. */
fun Fragment.runOnResume(action: () -> Unit) = with(EventUtils) { this@runOnResume.runOnResume(action) }

/** Hides the soft keyboard shown for [view]'s window. */
fun hideKeyboard(view: View?) = ActivityUtils.hideKeyboard(view)

/** Navigation helpers for fragments. */
object NavigationUtils {

    /** Pops the fragment's back stack, or finishes its activity when the stack is empty. */
    @JvmStatic
    fun popBackOrFinish(fragment: Fragment) = fragment.popBackOrFinish()
}

/** Same as [trackScreenView]. */
fun Fragment.trackPageView(screenPath: String) = sendEventWithMessage(screenPath)

/** Same as [runOnResume]. */
fun Fragment.runWhenActive(action: () -> Unit) = runOnResume(action)

/** The soft keyboard. */
object KeyboardUtils {

    /** Hides the soft keyboard shown for [view]'s window. */
    @JvmStatic
    fun hideKeyboard(view: View?) = ActivityUtils.hideKeyboard(view)
}
