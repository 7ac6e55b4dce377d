/*
 * Turns axis positions into text labels, taken by index from the list given to the constructor.
 */
package chart.format;

import java.util.ArrayList;

public final class LabelValueFormatter extends ValueFormatter {
    public String[] labels = new String[0];
    public int labelCount = 0;

    public LabelValueFormatter(ArrayList arrayList) {
        String[] list =(String[]) arrayList.toArray(new String[arrayList.size()]);

        String[] result = list;
        if(list == null) {
           result = new String[0];
        }

        this.labels = result;
        this.labelCount = labels.length;
    }

    @Override
    public final String format(float value) {
        // A value gets a label only when rounding and truncation agree on an in-range index. With
        // three labels, 2.3 gives the third label, while 2.7 and 3.0 give "".
        int i = Math.round(value);
        return  i >= 0 && i < labelCount && i == (int)value ? labels[i] : "";
    }
}
