package dates

import java.time.ZoneId
import java.time.ZonedDateTime
import nb.common.config.AppVariant

/** The current time where the app's bank is. */
object DateProvider {
    /** Now, in the time zone of [variant]'s country. */
    fun now(variant: AppVariant): ZonedDateTime = ZonedDateTime.now(zoneOf(variant))

    private fun zoneOf(variant: AppVariant): ZoneId = ZoneId.of(
        when (variant.country) {
            AppVariant.DK -> "Europe/Copenhagen"
            AppVariant.FI -> "Europe/Helsinki"
            AppVariant.NO -> "Europe/Oslo"
            else -> "Europe/Stockholm"
        }
    )
}
