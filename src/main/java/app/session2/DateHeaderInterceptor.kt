/*
 * Records the server's clock from each response: after the request proceeds, a parseable RFC 1123
 * date header is stored in ServerClock with the elapsed-realtime reading at that moment, and a
 * missing or unparseable header leaves both stored values as they were.
 */
package app.session2

import android.os.SystemClock
import okhttp3.Interceptor
import okhttp3.Response
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

class DateHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val dateString = response.header("date")
        if (dateString != null) {
            try {
                ServerClock.cachedServerTime = ZonedDateTime.from(DateTimeFormatter.RFC_1123_DATE_TIME.parse(dateString))
                // This is only reached after a successful parse, so the two values always change
                // together.
                ServerClock.syncElapsedMillis = SystemClock.elapsedRealtime()
            } catch (e: DateTimeParseException) {
                // swallow
            }
        }
        return response
    }
}
