package progress

import android.content.Context
import android.provider.Settings

/**
 * How progress indicators animate: they follow the system animator duration scale, and stand
 * still when the user switched animations off (scale 0).
 */
class ProgressSettings(private val context: Context) {

    /** The system animator duration scale, read once at start and again on [refresh]. */
    var durationScale: Float = readScale()
        private set

    val animationsEnabled: Boolean
        get() = durationScale > 0f

    /** Scales a progress animation's duration by the system setting. */
    fun scaledDuration(durationMs: Long): Long = (durationMs * durationScale).toLong()

    fun refresh() {
        durationScale = readScale()
    }

    private fun readScale(): Float =
        Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
}
