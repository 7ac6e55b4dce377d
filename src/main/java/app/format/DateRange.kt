package app.format

import java.time.LocalDate
import dates.formatDateRange as formatDates

/**
 * The dates from this one to [end] as text in the medium style of the current locale; the same
 * text as [dates.formatDateRange], under the package its callers here import it from.
 */
fun LocalDate.formatDateRange(end: LocalDate = this): String = formatDates(end)
