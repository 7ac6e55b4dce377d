/*
 * Holds one shared formatter that writes eight date digits, an underscore, then six 24-hour time
 * digits.
 */
package app.callbacks3;

import java.time.format.DateTimeFormatter;

public final class TimestampFormats {

    public static final DateTimeFormatter timestampFormatter = DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss");
}
