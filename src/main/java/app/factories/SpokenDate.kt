/*
 * Collects date fields in one TtsSpan.DateBuilder over chained calls, then wraps a display string
 * in a date TtsSpan so speech reads it as a date. formatDate sets the month, formatTime the year
 * and withDay the day; build uses the fields set before it.
 */
package app.factories

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.TtsSpan
import java.time.temporal.ChronoField
import java.time.temporal.TemporalAccessor

class SpokenDate : DateFormatter {
    private val builder = TtsSpan.DateBuilder()
    override fun formatDate(date: TemporalAccessor): SpokenDate {
        // ChronoField months run from 1 to 12 while TtsSpan months start at zero, so March (3) is
        // stored as 2.
        builder.setMonth(date[ChronoField.MONTH_OF_YEAR] - 1)
        return this
    }

    override fun formatTime(date: TemporalAccessor): SpokenDate {
        builder.setYear(date[ChronoField.YEAR])
        return this
    }

    fun withDay(date: TemporalAccessor): SpokenDate {
        builder.setDay(date[ChronoField.DAY_OF_MONTH])
        return this
    }

    fun build(date: String): SpannedString {
        val spannableString = SpannableStringBuilder()
        spannableString.append(date)
        // The span covers the whole string.
        spannableString.setSpan(builder.build(), 0, date.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return SpannedString(spannableString)
    }
}
