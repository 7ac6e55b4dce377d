package nb.common.format

import java.time.LocalDate

/**
 * The text of a period's end date (for example a rate cap's), in the default date format; an
 * open-ended period (no end date) gives an empty text.
 */
fun LocalDate?.keyDateStringEnd(): String =
    this?.let { DateFormatter.instance().format(it) } ?: ""
