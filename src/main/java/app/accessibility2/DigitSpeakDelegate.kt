package app.accessibility2

import android.text.SpannableString
import android.text.Spanned
import android.text.style.LocaleSpan
import android.view.View
import android.widget.TextView
import java.util.Locale
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Makes screen readers read the digits of [textView] one by one.
 */
class DigitSpeakDelegate(val textView: TextView) : AccessibilityDelegateCompat() {
  override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
    super.onInitializeAccessibilityNodeInfo(host, info)

    // A space follows each digit, so "123" becomes "1 2 3 " and readers speak single digits.
    val usToDefaultFormat = textView.text.toString().replace("\\d".toRegex(), "$0 ")

    // The spoken text is tagged with the default locale.
    val localeSpan = LocaleSpan(Locale.getDefault())
    val spannableString = SpannableString(usToDefaultFormat)
    // coerceAtLeast keeps the span end at zero for empty text.
    spannableString.setSpan(localeSpan, 0, (spannableString.length - 1).coerceAtLeast(0), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

    info.setContentDescription(spannableString)
  }
}
