// Members of app.api.ActionHandler merged in by R8 from library internals, moved out verbatim because they compile
// only inside their libraries: MaterialCalendarView's array week-day formatter (kind 5: the seven labels, checked, and
// format) and Google Play services' telemetry logging RemoteCall (a one-way transact of TelemetryData to the
// telemetry service). ActionHandler implemented WeekDayFormatter and RemoteCall for them; no app code builds these
// kinds.
package app.api

import android.os.RemoteException
import app.ui.insets.ParcelHelper
import calendar.format.WeekDayFormatter
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.tasks.TaskCompletionSource
import gms.telemetry.TelemetryLogging
import gms.telemetry.TelemetryService
import gms.telemetry.TelemetryServiceClient
import java.time.DayOfWeek

class ActionHandlerLibraryArms(
    val kind: Int,
    val target: Any?
) :
    WeekDayFormatter,
    RemoteCall<TelemetryServiceClient, Void> {

    /**
     * Kind 5 stores the validated labels for format. Index 0 must be Monday's label, because
     * DayOfWeek.ordinal runs from MONDAY = 0 to SUNDAY = 6.
     */
    constructor(weekDayLabels: Array<CharSequence>?) : this(5, checkWeekDayLabels(weekDayLabels))

    override fun format(it: DayOfWeek): CharSequence {
        return (target as Array<CharSequence>)[it.ordinal]
    }

    @Throws(RemoteException::class)
    override fun accept(
        client: TelemetryServiceClient,
        callback: TaskCompletionSource<Void>
    ) {
        val telemetryApi = TelemetryLogging.API
        val service = client.service as TelemetryService

        val data = service.obtainParcel()
        ParcelHelper.writeParcelable(data, target as TelemetryData)
        // The parcel is recycled even if transact throws; the RemoteException then leaves accept,
        // and the callback is never completed.
        try {
            // One-way transaction: no reply parcel is read.
            service.remote.transact(1, data, null, 1)
        } finally {
            data.recycle()
        }

        // Completed with null only after transact has returned.
        callback.setResult(null)
    }

    companion object {
        /**
         * Rejects null and any length other than 7; the same array is kept, not copied, so later
         * changes by the caller show up in format.
         */
        private fun checkWeekDayLabels(weekDayLabels: Array<CharSequence>?): Array<CharSequence> {
            if (weekDayLabels == null) {
                throw IllegalArgumentException("Cannot be null")
            }
            if (weekDayLabels.size != 7) {
                throw IllegalArgumentException("Array must contain exactly 7 elements")
            }
            return weekDayLabels
        }
    }
}
