/*
 * A callable that returns a value picked by selector. Selector 0 gives Unit, 1 gives the
 * home-screen fragment tag, 2 gives an estimated server time, and any other number gives an enum
 * serializer built over every AgreementKind value.
 */
package app.ui.button

import android.os.SystemClock
import app.session2.ServerClock
import app.ui6.FragmentType
import agreement3.AgreementKind
import app.compose.core.SerializerUtils
import java.time.ZoneId
import java.time.ZonedDateTime

internal class ValueSupplier(@JvmField val selector: Int) : () -> Any {
    override fun invoke(): Any = when (selector) {
        0 -> Unit
        1 -> FragmentType.HOMESCREEN_FRAGMENT.tag()
        2 -> {
            val elapsedSinceSync = ServerClock.syncElapsedMillis
            // Whole seconds since the last sync, rounded down. For example, 2500 ms gives 2 s.
            // With no recorded sync the offset is 0.
            val offsetSeconds = if (elapsedSinceSync > 0L) {
                val deltaMs = SystemClock.elapsedRealtime() - ServerClock.syncElapsedMillis
                deltaMs / 1000
            } else {
                0L
            }
            val approxServer = ServerClock.cachedServerTime
                ?.toLocalDateTime()
                ?.plusSeconds(offsetSeconds)
                ?.atZone(ZoneId.of("UTC"))

            // When no server time is cached, falls back to the device clock in the system default
            // zone rather than UTC.
            approxServer ?: ZonedDateTime.now()
        }
        else -> SerializerUtils.createEnumSerializer(
            "nb.features.savings.model.agreements.AgreementType",
            AgreementKind.values()
        )
    }
}
