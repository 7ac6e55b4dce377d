package R

import androidx.fragment.app.Fragment
import app.analytics2.Analytics
import app.analytics2.CustomData
import app.ui.util.EventUtils

/**
 * Posted to the main looper to track the screen view of [fragment] under [eventPath], once its
 * host has set the action bar title: the title shown is that one, else [title], else the
 * fragment's simple class name. A fragment no longer attached to an activity is not reported.
 */
class CacheTask(
    private val eventPath: String,
    private val customData: CustomData?,
    private val fragment: Fragment,
    private val title: String?,
) : Runnable {

    override fun run() {
        val activity = fragment.activity ?: return
        val label = EventUtils.getActionBarTitle(activity, title ?: fragment::class.java.simpleName)
        Analytics.tracker.trackView(eventPath, customData, label ?: "", null)
    }
}
