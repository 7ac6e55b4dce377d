package channel.hours

import app.session2.ServerClock
import nb.common.config.AppVariant
import nb.common.format.DateFormatter
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

/**
 * Null when no day is open. Otherwise gives the short day name in the default locale, then that
 * day's formatted since time.
 */
fun ChannelWeeklyOpeningHours.nextOpeningLabel(variant: AppVariant): String? {
    val nextOpenDay = this.nextOpenDay(variant)
    return nextOpenDay?.let {
        val openingDay = it.getDisplayName(TextStyle.SHORT, Locale.getDefault())
        val time = DateFormatter.getInstance().formatTime(hoursFor(it).sinceTime)
        "$openingDay $time"
    }
}

fun ChannelWeeklyOpeningHours.nextOpeningTimes(variant: AppVariant): OpenAndCloseTime? {
    val nextOpenDay = this.nextOpenDay(variant)
    return nextOpenDay?.let {
        val openingDay = it.getDisplayName(TextStyle.SHORT, Locale.getDefault())
        val time = DateFormatter.getInstance().formatTime(hoursFor(it).sinceTime)
        // The closing time is taken from the same day's entry as the opening time.
        val time2 = DateFormatter.getInstance().formatTime(hoursFor(it).untilTime)
        OpenAndCloseTime(openingDay, time, time2)
    }
}

/*
    The logic behind finding the next day channel is open is:
    - if current day is open and current time is before since, output current day
    - output first open day after current day
    - if we get here then current day is open after current time or closed, we wrap around week and
        check the days before current day
    - finally if everything fails then channel is close, and return null
 */
private fun ChannelWeeklyOpeningHours.nextOpenDay(variant: AppVariant): DayOfWeek? {

    val now = ServerClock.timeForVariant(variant)
    var day = now.dayOfWeek
    // Day and time come from one reading, so they cannot disagree across midnight.
    val time = now.toLocalTime()

    // next open day will be either the current day or a future working day, number of tries covers one week
    val numberOfTries = DayOfWeek.entries.size
    // The first working day is easy to get, just check if current time is before "since"
    if (!(this.hoursFor(day).isOpen() && this.hoursFor(day).sinceTime.isAfter(time))) {
        // The seventh step lands on today again. For example, on Wednesday at 10:00 with only
        // Wednesday open from 09:00, the result is WEDNESDAY.
        for (i in 1..numberOfTries) {
            // note that day.plus is circular, so Sunday plus one will wrap as Mon,
            // this means the last try checks the current day again
            day = day.plus(1)
            if (this.hoursFor(day).isOpen()) return day // found
        }
        // Reached only when all seven days are closed.
        return null // channel is closed
    }

    return day
}

/**
 * The next-opening helpers above, called with the week's hours as an argument.
 */
object ChannelHours {
    @JvmStatic
    fun nextOpeningLabel(variant: AppVariant, hours: ChannelWeeklyOpeningHours): String? =
        hours.nextOpeningLabel(variant)

    @JvmStatic
    fun nextOpeningTimes(variant: AppVariant, hours: ChannelWeeklyOpeningHours): OpenAndCloseTime? =
        hours.nextOpeningTimes(variant)
}
