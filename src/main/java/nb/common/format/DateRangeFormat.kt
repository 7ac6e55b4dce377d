/*
 * Formats the span between two dates as one string in the formatter's current language, and
 * includes small helpers for single dates. The range function first works out how much the two
 * dates share. It then picks a start text, an end text and a separator for that language, and
 * hands all three to the formatter's range provider to join.
 */
package nb.common.format

import java.time.LocalDate
import java.time.temporal.TemporalAccessor
import text.withSuffix

fun TemporalAccessor.formatRange(toDate: TemporalAccessor): CharSequence {
    val formatter = DateFormatter.instance()
    // LocalDate.from throws if either accessor lacks a full date, such as a bare time.
    val dateFrom = LocalDate.from(this)
    val dateTo = LocalDate.from(toDate)
    // Year is checked before month. For example, 2024-12-30 to 2025-01-02 gives YEAR, and
    // 2024-03-05 to 2024-03-20 gives DAY.
    val unit = when {
        dateFrom.year - dateTo.year != 0 -> DateFormatter.DateUnit.YEAR
        dateFrom.monthValue - dateTo.monthValue != 0 -> DateFormatter.DateUnit.MONTH
        else -> DateFormatter.DateUnit.DAY
    }
    val (start, end, separator) = when {
        // In Finnish only the start text depends on the unit; the end is the full date without
        // weekday.
        formatter.hasLanguage("fi", "") -> {
            val start = when(unit) {
                DateFormatter.DateUnit.DAY ->
                    formatter.formatYear(this, true).withSuffix(".")
                DateFormatter.DateUnit.MONTH ->
                    formatter.formatMonth(this, includeYear = false)
                DateFormatter.DateUnit.YEAR ->
                    formatter.formatDay(this, includeWeekday = false)
            }
            Triple(start, formatter.formatDay(toDate, false), "\u2013")
        }
        // In Swedish the start is fixed and the end varies. A range within one year but across
        // months ends with a month-day pattern.
        formatter.hasLanguage("sv", "") -> {
            val start = formatter.formatDay(this, false)
            val end = when(unit) {
                DateFormatter.DateUnit.DAY -> formatter.formatYear(toDate, false)
                DateFormatter.DateUnit.MONTH -> formatter.createFormatter(null, null, "MM-dd").format(toDate)
                DateFormatter.DateUnit.YEAR -> formatter.formatDay(toDate, false)
            }
            Triple(start, end, "\u2009\u2013\u2009")
        }
        // Danish and Norwegian ignore the unit and show both dates without weekday. Any other
        // language shows both with weekday, joined by a thin-spaced dash.
        formatter.hasLanguage("da", "") || formatter.hasLanguage("nb", "") -> Triple(formatter.formatDay(this, false), formatter.formatDay(toDate, false), "\u2013")
        else -> Triple(formatter.formatDay(this, true), formatter.formatDay(toDate, true), "\u2009\u2013\u2009")
    }
    return formatter.rangeFormatProvider().join(start, separator, end)
}

/**
 * Null gives null; otherwise the result is the same as the format extension below.
 */
fun format2(dueDate: TemporalAccessor?): CharSequence? {
    return dueDate?.let { DateFormatter.instance().format(it) }
}

/**
 * The range formatting above, for callers that name it as an object.
 */
object DateRangeFormat {
    @JvmStatic
    fun formatRange(fromDate: TemporalAccessor, toDate: TemporalAccessor): CharSequence = fromDate.formatRange(toDate)

    /** The period from its start to its end, both included. */
    @JvmStatic
    fun format(period: ClosedRange<LocalDate>): CharSequence = period.start.formatRange(period.endInclusive)
}

/** This date in the medium style of the device locale, such as "12 Mar 2024". */
fun TemporalAccessor.format(): String = DateFormatter.instance().format(this)
