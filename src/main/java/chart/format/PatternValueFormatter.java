/*
 * Formats values with whatever DecimalFormat is stored in formatter, which must be set before
 * format runs.
 */
package chart.format;

import java.text.DecimalFormat;

public final class PatternValueFormatter extends ValueFormatter {
    public DecimalFormat formatter;
    public int digits;

    @Override
    public final String format(float f) {
        return formatter.format(f);
    }

}
