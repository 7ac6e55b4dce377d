/*
 * Orders kotlin Pairs by the declaration order of the ButtonStyle in their first component,
 * ascending; an element that is not such a Pair fails with ClassCastException.
 */
package app.ui.button;

import java.util.Comparator;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

public final class PairOrdinalComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((ButtonStyle) ((Pair) first).component1()).ordinal(), ((ButtonStyle) ((Pair) second).component1()).ordinal());
    }
}
