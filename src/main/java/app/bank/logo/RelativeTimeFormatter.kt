/*
 * Formats the whole units elapsed from start to end as a quantity string. It returns null when
 * fewer than one unit has passed, except for seconds.
 */
package app.bank.logo

import app.ui6.StringProvider
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

class RelativeTimeFormatter(
    private val start: ZonedDateTime,
    private val end: ZonedDateTime,
    private val formatter: StringProvider
) : Function1<Pair<ChronoUnit, Number>, String?> {

    override fun invoke(pair: Pair<ChronoUnit, Number>): String? {
        val unit: ChronoUnit = pair.first
        val formatValue: Int = pair.second.toInt()
        val delta = unit.between(start, end).toInt()
        // At 90 minutes, HOURS gives a delta of 1 and a string, while DAYS gives 0 and null.
        // SECONDS is formatted even at zero or below. A null result from formatQuantity throws.
        return if (delta > 0 || unit == ChronoUnit.SECONDS) {
            requireNotNull(formatter.formatQuantity(arrayOf(delta), formatValue, delta))
        } else {
            null
        }
    }
}
