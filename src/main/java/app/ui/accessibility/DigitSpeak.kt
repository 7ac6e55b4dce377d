package app.ui.accessibility

import android.text.SpannableString
import android.text.Spanned
import android.text.style.TtsSpan
import android.widget.TextView

/**
 * Marks the whole current text as digits, so screen readers speak it digit by digit instead of as
 * one number.
 */
fun TextView.setDigitSpeak() {
    val current = text?.toString() ?: return
    val spoken = SpannableString(current)
    spoken.setSpan(TtsSpan.DigitsBuilder(current).build(), 0, current.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = spoken
}
