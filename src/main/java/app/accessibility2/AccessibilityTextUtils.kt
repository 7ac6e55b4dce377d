package app.accessibility2

import android.text.SpannableStringBuilder
import android.text.style.TtsSpan
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics

/** Sends a focus accessibility event from this view after a short delay. */
fun View.announceLater() {
  postDelayed({ sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED) }, 500L)
}

/**
 * Wraps the string in a verbatim TtsSpan,
 * so that it is spoken out as written.
 * No-break and narrow no-break spaces
 * are spoken as plain spaces.
 */
fun String.toVerbatimText(): SpannableStringBuilder {
  // NO-BREAK SPACE
  val space = replace('\u00A0', ' ')

  return SpannableStringBuilder()
    .append(this, TtsSpan.VerbatimBuilder(space.replace('\u202F', ' ')).build(), 0)
}

/**
 * Merges the semantics of the descendants
 * into the node of this modifier.
 */
fun Modifier.toSpeakable(): Modifier = semantics(mergeDescendants = true) {}
