/*
 * Throttles transfers by putting the calling thread to sleep in proportion to a byte count,
 * splitting the delay into whole milliseconds and leftover nanoseconds. It reports its debug state
 * and tag through ApiLoggable.
 */
package app.http;

import app.debug.SystemUtils;
import app.logging3.LoggingExtKt;
import app.security.ApiLoggable;

import kotlin.text.StringsKt;

public final class DelayedHttpApi implements ApiLoggable {
    public final int bytesPerSecond;

    public DelayedHttpApi(int i) {
        this.bytesPerSecond = i;
    }

    // Sleeps for as long as the given number of bytes takes at bytesPerSecond.
    public final void throttle(int i) {
        // Delay in milliseconds; with i = 1 and bytesPerSecond = 3, f is about 333.33, so j
        // becomes 333.
        float f = (float) (i * 1000) / this.bytesPerSecond;
        long j = (long) f;
        // The fractional millisecond turned into nanoseconds: 0.333 ms gives about 333333 ns,
        // always below the 1000000 limit Thread.sleep accepts.
        int i2 = (int) ((f - j) * 1000000);
        // The message is built only while debug logging is enabled.
        if (SystemUtils.isEnabled) {
            LoggingExtKt.loggerTag(this);
            String str = "HttpApi: " + i + " bytes beign delayed by " + j + "ms + " + i2 + "ns";
            if (str == null) {
                str = "null";
            }
            for (String line : StringsKt.lines(str)) {
            }
        }
        try {
            Thread.sleep(j, i2);
        } catch (InterruptedException e) {
            // The interruption escapes unchecked, so throttle needs no throws clause.
            throw sneakyThrow(e);
        }
    }

    @Override // app.security.ApiLoggable
    public final boolean isDebug() {
        return SystemUtils.isEnabled;
    }

    @Override // app.security.ApiLoggable
    public final String getTag() {
        return LoggingExtKt.loggerTag(this);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
