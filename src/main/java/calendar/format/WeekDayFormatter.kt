package calendar.format

import java.time.DayOfWeek
import java.util.Calendar

/**
 * MaterialCalendarView's week day label formatter, implemented through [format] with a
 * java.time day of the week.
 */
interface WeekDayFormatter : com.prolificinteractive.materialcalendarview.format.WeekDayFormatter {

    /** The label shown for [dayOfWeek]. */
    fun format(dayOfWeek: DayOfWeek): CharSequence

    /** [dayOfWeek] is a Calendar day constant, from Calendar.SUNDAY (1) to Calendar.SATURDAY (7). */
    override fun format(dayOfWeek: Int): CharSequence =
        format(if (dayOfWeek == Calendar.SUNDAY) DayOfWeek.SUNDAY else DayOfWeek.of(dayOfWeek - 1))
}
