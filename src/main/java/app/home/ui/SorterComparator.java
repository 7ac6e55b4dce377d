/*
 * Turns a two-argument function that returns a Number into a Comparator, using the int value of
 * that number as the comparison result.
 */
package app.home.ui;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class SorterComparator implements Comparator {
    public final Function2 sorter;

    public SorterComparator(Function2 definitionFactory) {
        this.sorter = definitionFactory;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return ((Number) this.sorter.invoke(obj, obj2)).intValue();
    }
}
