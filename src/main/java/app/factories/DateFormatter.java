/*
 * Contract that turns a temporal value's date or time part into a SpokenDate.
 */
package app.factories;

import java.time.temporal.TemporalAccessor;

public interface DateFormatter {
    SpokenDate formatDate(TemporalAccessor temporal);

    SpokenDate formatTime(TemporalAccessor temporal);
}
