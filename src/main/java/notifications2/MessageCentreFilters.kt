package notifications2

import android.content.SharedPreferences
import app.common.features.FeatureFlags
import app.session2.ServerClock
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import org.koin.java.KoinJavaComponent

object MessageCentreFilters {

    /**
     * E-invoice status categories apply when the resolved variant has version 0 and banking app
     * type 2 or 3.
     */
    internal fun isEinvoiceEnabled(): Boolean {
        // The variant is resolved again on each call rather than taken from a caller, so
        // categoriesFor can disagree with its own argument.
        return KoinJavaComponent.get<AppVariant>(AppVariant::class.java)
            .let { it.version() == 0 && (it.bankingAppType() == 2 || it.bankingAppType() == 3) }
    }

    /**
     * Current server time as UTC epoch millis, or null when notifications have no time limit.
     */
    fun todayStartMillis(applicationPrefs: SharedPreferences, variant: AppVariant): Long? =
        if (variant.withoutTimeLimit || applicationPrefs.getBoolean("notification_centre_without_time_limit", false)) null else ServerClock.serverTime()
            .atZone(ZoneId.ofOffset("UTC", ZoneOffset.ofHours(0)))
            .toInstant().toEpochMilli()

    /**
     * Start of the day 27 days back (13 without the UI renewal feature) as UTC epoch millis,
     * or null when notifications have no time limit.
     */
    fun lookbackStartMillis(
        applicationPrefs: SharedPreferences,
        variant: AppVariant,
        features: FeatureFlags,
    ): Long? =
        if (variant.withoutTimeLimit || applicationPrefs.getBoolean("notification_centre_without_time_limit", false)) null else {
            // Truncating to LocalTime.MIN makes the bound a day start: with 13 days, a server time
            // of the 20th at 14:30 gives the 7th at 00:00.
            ServerClock.serverTime()
                .minusDays(if (features.isEnabled(FeatureFlag.NOTIFICATION_CENTRE_UI_RENEWAL)) 27L else 13L)
                .with(LocalTime.MIN).atZone(ZoneId.ofOffset("UTC", ZoneOffset.ofHours(0)))
                .toInstant().toEpochMilli()
        }

    /**
     * Notification categories for [variant], optionally with the monthly insights summary.
     */
    fun categoriesFor(variant: AppVariant, showInsightsMonthlySummary: Boolean): List<String> {
        val list = when (variant.bankingAppType()) {
            0 -> mutableListOf("mymessages", "failed-payment")

            1 -> mutableListOf("mymessages", "failed-payment", "einvoice")

            // Only version 0 of type 2 gets the amount-limit-dd and rejected-dd categories.
            2 -> if (variant.version() == 0) {
                mutableListOf("mymessages", "failed-payment", "einvoice", "amount-limit-dd", "rejected-dd")
            } else {
                mutableListOf("mymessages", "failed-payment", "einvoice")
            }

            3 -> mutableListOf("mymessages", "failed-payment")

            else -> mutableListOf("")
        }

        if (showInsightsMonthlySummary) {
            list.add("insights-monthly-summary")
        }

        // Appended after any insights entry, so type 2, version 0, with the summary yields eight
        // categories.
        if (isEinvoiceEnabled()) {
            list.add("einvoice-confirmed")
            list.add("einvoice-unconfirmed")
        }
        return list
    }
}
