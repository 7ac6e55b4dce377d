/*
 * Formats chart values with digit grouping and a fixed number of decimals, rebuilding its
 * DecimalFormat each time setDecimalPlaces is called.
 */
package chart.format;

import java.text.DecimalFormat;

public final class DecimalValueFormatter extends ValueFormatter {
    public DecimalFormat formatter;

    public DecimalValueFormatter(int decimalPlaces) {
        this.setDecimalPlaces(decimalPlaces);
    }

    @Override
    public final String format(float value) {
        return this.formatter.format(value);
    }

    public final void setDecimalPlaces(int decimalPlaces) {
        StringBuffer buffer = new StringBuffer();
        // For 2 places, the pattern becomes "###,###,###,##0.00", so 1234.5 prints as "1,234.50"
        // in an English locale. A count of 0 or less gives no fraction, and 2.5 then rounds
        // half-even to "2".
        for(int index = 0; index < decimalPlaces; ++index) {
          if(index == 0) {
            buffer.append(".");
          }
          buffer.append("0");
        }

        this.formatter = new DecimalFormat("###,###,###,##0" + buffer.toString());
    }
}
