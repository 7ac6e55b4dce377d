package app.accessibility

import android.os.Build
import android.view.accessibility.AccessibilityManager
import androidx.annotation.RequiresApi

/** Default time, in milliseconds, that UI with text and controls stays on screen. */
private const val DEFAULT_TIMEOUT_MS = 10000

/**
 * The time the user asked accessibility services to give UI with text and controls, in
 * milliseconds; the default of 10 s when no longer time is requested.
 */
@RequiresApi(Build.VERSION_CODES.Q)
fun getRecommendedTimeout(manager: AccessibilityManager): Int =
    manager.getRecommendedTimeoutMillis(
        DEFAULT_TIMEOUT_MS,
        AccessibilityManager.FLAG_CONTENT_TEXT or AccessibilityManager.FLAG_CONTENT_CONTROLS,
    )
