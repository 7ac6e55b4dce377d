package nb.common.format

import android.content.Context
import android.text.format.DateUtils
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoField
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAccessor
import java.util.Locale

/**
 * Formats dates and times for display in the app's locale (the default locale unless one is
 * given). Values without a date or time field that a format needs make it throw
 * DateTimeException; instants are shown in the device's time zone.
 */
class DateFormatter(private val fixedLocale: Locale? = null) {

    /** Locale of the texts: the given one, else the current default. */
    val locale: Locale
        get() = fixedLocale ?: Locale.getDefault()

    /** The coarsest unit in which two dates of a range differ. */
    enum class DateUnit { DAY, MONTH, YEAR }

    /** Joins the two ends of a date range. */
    class RangeFormat {
        fun join(start: CharSequence, separator: CharSequence, end: CharSequence): CharSequence =
            StringBuilder(start).append(separator).append(end)
    }

    fun rangeFormatProvider(): RangeFormat = RangeFormat()

    /** Whether the locale has this language and, unless [country] is empty, this country. */
    fun hasLanguage(language: String, country: String): Boolean =
        locale.language == Locale(language).language && (country.isEmpty() || locale.country == country)

    /** A formatter for the locale: a pattern when given, else the localized date and time styles. */
    fun createFormatter(dateStyle: FormatStyle?, timeStyle: FormatStyle?, pattern: String?): DateTimeFormatter {
        val formatter = when {
            pattern != null -> DateTimeFormatter.ofPattern(pattern, locale)
            dateStyle != null && timeStyle != null -> DateTimeFormatter.ofLocalizedDateTime(dateStyle, timeStyle)
            timeStyle != null -> DateTimeFormatter.ofLocalizedTime(timeStyle)
            else -> DateTimeFormatter.ofLocalizedDate(dateStyle ?: FormatStyle.MEDIUM)
        }
        return formatter.withLocale(locale).withZone(ZoneId.systemDefault())
    }

    /** The date in the medium style, such as "12 Mar 2024". */
    fun format(date: TemporalAccessor): String = format(date, FormatStyle.MEDIUM, null, false)

    /**
     * The date in the medium style, or only its day and month (such as "12 March") when [dayAndMonth] is set, as the
     * salary day row (a MonthDay) and the chart's day labels ask.
     */
    fun format(date: TemporalAccessor, dayAndMonth: Boolean): String =
        if (dayAndMonth) formatDay(date) else format(date)

    /** The date in [dateStyle], medium when null. */
    fun format(date: TemporalAccessor, dateStyle: FormatStyle?): String = format(date, dateStyle, null, false)

    /**
     * The date in [dateStyle] (medium when null), followed by the time in [timeStyle] when one is
     * given, after the weekday when [includeWeekday] is set.
     */
    fun format(date: TemporalAccessor, dateStyle: FormatStyle?, timeStyle: FormatStyle?, includeWeekday: Boolean): String {
        val text = createFormatter(dateStyle ?: FormatStyle.MEDIUM, timeStyle, null).format(date)
        return if (includeWeekday) weekday(date) + " " + text else text
    }

    fun formatDate(date: TemporalAccessor): String = format(date)

    fun formatDate(date: TemporalAccessor, includeWeekday: Boolean): String = format(date, FormatStyle.MEDIUM, null, includeWeekday)

    fun formatDate(date: TemporalAccessor, dateStyle: FormatStyle?, timeStyle: FormatStyle?, includeWeekday: Boolean): String =
        format(date, dateStyle, timeStyle, includeWeekday)

    /**
     * A date for a list relative to [today]: the time for today, day and month within the year,
     * else the full date.
     */
    fun formatDate(date: TemporalAccessor, today: LocalDate, context: Context): String {
        val day = LocalDate.from(date)
        return when {
            day == today && date.isSupported(ChronoField.MINUTE_OF_HOUR) -> formatTime(date, context)
            day.year == today.year -> formatDay(date, false)
            else -> format(date)
        }
    }

    /** "Today" or "Yesterday" (in the device language) for those days relative to [today], else the date. */
    fun formatRelativeDate(date: TemporalAccessor, today: LocalDate, context: Context): String {
        val day = LocalDate.from(date)
        val days = ChronoUnit.DAYS.between(day, today)
        if (days == 0L || days == 1L) {
            val zone = ZoneId.systemDefault()
            return DateUtils.getRelativeTimeSpanString(
                day.atStartOfDay(zone).toInstant().toEpochMilli(),
                today.atStartOfDay(zone).toInstant().toEpochMilli(),
                DateUtils.DAY_IN_MILLIS
            ).toString()
        }
        return if (day.year == today.year) formatDay(date, false) else format(date)
    }

    /** The time in the short style, such as "14:05". */
    fun formatTime(time: TemporalAccessor): String = createFormatter(null, FormatStyle.SHORT, null).format(time)

    private fun formatTime(time: TemporalAccessor, context: Context): String {
        val pattern = if (android.text.format.DateFormat.is24HourFormat(context)) "HH:mm" else "h:mm a"
        return createFormatter(null, null, pattern).format(time)
    }

    /** Date in the medium and time in the short style. */
    fun formatDateTime(dateTime: TemporalAccessor): String =
        createFormatter(FormatStyle.MEDIUM, FormatStyle.SHORT, null).format(dateTime)

    fun formatWithStyle(date: TemporalAccessor, dateStyle: FormatStyle): String = format(date, dateStyle)

    /** Day and month without the year, such as "12 March", after the weekday when asked. */
    fun formatDay(date: TemporalAccessor, includeWeekday: Boolean = false): String {
        val text = createFormatter(null, null, "d MMMM").format(date)
        return if (includeWeekday) weekday(date) + " " + text else text
    }

    /** The month's name, followed by the year unless [includeYear] is false. */
    fun formatMonth(date: TemporalAccessor, includeYear: Boolean? = true): String =
        createFormatter(null, null, if (includeYear == false) "LLLL" else "LLLL yyyy").format(date)

    /** Day, month and year in the long style, after the weekday when asked. */
    fun formatYear(date: TemporalAccessor, includeWeekday: Boolean): String =
        format(date, FormatStyle.LONG, null, includeWeekday)

    /** The date in the short style, such as "12.03.2024". */
    fun formatDateShort(date: TemporalAccessor, includeWeekday: Boolean): String =
        format(date, FormatStyle.SHORT, null, includeWeekday)

    fun toShortDate(date: TemporalAccessor, includeWeekday: Boolean): String = formatDateShort(date, includeWeekday)

    fun formatDisplayDate(date: TemporalAccessor, includeWeekday: Boolean): String = format(date, FormatStyle.MEDIUM, null, includeWeekday)

    /** The date in the device's time zone, with the zone's name when [includeZone] is set. */
    fun getLocalizedDateWithTimezone(date: TemporalAccessor, includeZone: Boolean): String {
        val text = format(date)
        return if (includeZone) text + " " + createFormatter(null, null, "zzz").format(date) else text
    }

    private fun weekday(date: TemporalAccessor): String = createFormatter(null, null, "EEEE").format(date)

    companion object {
        /** The formatter for the default locale. */
        val shared = DateFormatter()

        /** The formatter for the default locale. */
        @get:JvmName("sharedInstance")
        val instance: DateFormatter
            get() = shared

        fun getInstance(): DateFormatter = shared
        fun instance(): DateFormatter = shared
        fun get(): DateFormatter = shared
        fun getDefault(): DateFormatter = shared
        fun getDateFormatter(): DateFormatter = shared
        fun formatter(): DateFormatter = shared
        fun datePattern(): DateFormatter = shared
        fun withDefaultLocale(): DateFormatter = shared
        @get:JvmName("sharedDateFormatter") val dateFormatter: DateFormatter get() = shared
        val DEFAULT_DATE_FORMATTER: DateFormatter get() = shared
    }

    /** Access to the shared formatter under the names some callers use. */
    object Default {
        @JvmStatic
        fun getInstance(): DateFormatter = shared
    }

    object Provider {
        @JvmStatic
        fun get(): DateFormatter = shared
    }
}
