package dates

import java.time.LocalDate
import nb.common.format.DateFormatter

/**
 * The dates from this one to [end] as text in the medium style of the current locale: one date
 * when both are the same day, such as "12 Mar 2024", else both joined, such as
 * "12 Mar 2024 – 14 Mar 2024".
 */
fun LocalDate.formatDateRange(end: LocalDate = this): String {
    val formatter = DateFormatter.instance()
    if (this == end) return formatter.format(this)
    return formatter.rangeFormatProvider()
        .join(formatter.format(this), " – ", formatter.format(end))
        .toString()
}
