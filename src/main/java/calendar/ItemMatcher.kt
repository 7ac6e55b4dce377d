package calendar

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.format.TitleFormatter

/**
 * MaterialCalendarView's month title formatter, implemented through [formatTitle].
 */
interface ItemMatcher : TitleFormatter {

    /** The title shown for the month of [day]. */
    fun formatTitle(day: CalendarDay): CharSequence

    override fun format(day: CalendarDay): CharSequence = formatTitle(day)
}
