package app.home.ui;

import java.util.Comparator;

import app.compose2.DefinitionFactory;

/**
 * Orders items by the sorter's result. It must return a Number, and its sign decides the order.
 */
public final class SorterComparator implements Comparator {
    public final DefinitionFactory sorter;

    public SorterComparator(DefinitionFactory definitionFactory) {
        this.sorter = definitionFactory;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return ((Number) this.sorter.invoke(obj, obj2)).intValue();
    }
}
