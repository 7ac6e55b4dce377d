package app.session2

import Pq.D_2
import Pq.u_2
import Uq.g_2
import android.os.SystemClock
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

class DateHeaderInterceptor : u_2 {

    /**
     * Always returns the response unchanged. The Date header only updates the shared server-clock
     * anchor as a side effect.
     */
    override fun a(chain: g_2): D_2 {
        val response = chain.b(chain.e)
        val dateString = response.i("date")
        if (dateString != null) {
            try {
                // An unparseable Date header is ignored, so the previous anchor stays in use.
                ServerClock.cachedServerTime = ZonedDateTime.from(DateTimeFormatter.RFC_1123_DATE_TIME.parse(dateString))
                ServerClock.syncElapsedMillis = SystemClock.elapsedRealtime()
            } catch (e: DateTimeParseException) {
                // swallow
            }
        }
        return response
    }
}
