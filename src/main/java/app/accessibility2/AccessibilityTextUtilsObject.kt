package app.accessibility2

import android.text.SpannableStringBuilder
import android.view.View
import androidx.compose.ui.Modifier
import androidx.core.view.ViewCompat

/** The helpers of AccessibilityTextUtils.kt for callers that name the class: each hands over to the extension. */
object AccessibilityTextUtils {

    /** Sends a focus accessibility event from the view after a short delay. */
    @JvmStatic
    fun announceLater(view: View) = view.announceLater()

    /** Marks the view as a heading for accessibility services. */
    @JvmStatic
    fun markAsHeading(view: View) = ViewCompat.setAccessibilityHeading(view, true)

    /** Merges the semantics of the modifier's descendants into its node. */
    @JvmStatic
    fun toSpeakable(modifier: Modifier): Modifier = modifier.toSpeakable()

    /** The string in a verbatim TtsSpan, spoken as written. */
    @JvmStatic
    fun toVerbatimText(text: String): SpannableStringBuilder = text.toVerbatimText()
}
