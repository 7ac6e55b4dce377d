package app.accessibility2

import A2.a_2
import B2.l_2
import android.text.SpannableString
import android.text.Spanned
import android.text.style.LocaleSpan
import android.view.View
import android.widget.TextView
import java.util.Locale

/**
 * Makes screen readers read the digits of [textView] one by one.
 */
class DigitSpeakDelegate(val textView: TextView) : a_2() {
  override fun d(host: View, info: l_2) {
    a_5.onInitializeAccessibilityNodeInfo(host, info.a)

    // A space follows each digit, so "123" becomes "1 2 3 " and readers speak single digits.
    val usToDefaultFormat = textView.text.toString().replace("\\d".toRegex(), "$0 ")

    // The spoken text is tagged with the default locale.
    val localeSpan = LocaleSpan(Locale.getDefault())
    val spannableString = SpannableString(usToDefaultFormat)
    // coerceAtLeast keeps the span end at zero for empty text.
    spannableString.setSpan(localeSpan, 0, (spannableString.length - 1).coerceAtLeast(0), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

    info.s(spannableString)
  }
}
