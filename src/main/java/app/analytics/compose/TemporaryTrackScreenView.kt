package app.analytics.compose

import androidx.compose.runtime.MutableState
import app.analytics2.Analytics
import app.analytics2.CustomData

/**
 * The side effect of [trackScreenView]: sends the screen view once, the first time it runs while
 * [hasTracked] is still false, and then sets the flag so later effects send nothing.
 */
class TemporaryTrackScreenView(
    private val hasTracked: MutableState<Boolean>,
    private val customData: CustomData,
    private val name: String
) : () -> Unit {

    override fun invoke() {
        if (!hasTracked.value) {
            hasTracked.value = true
            // The screen's name serves as both its path and its title.
            Analytics.tracker.trackView(eventPath = name, customData = customData, dxdTitle = name)
        }
    }
}
