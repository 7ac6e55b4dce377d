/*
 * Adapts a two-argument function object into a Comparator: compare calls it with both arguments
 * and uses the int value of the Number it returns.
 */
package app.callback;

import app.di2.CoreDependencyDefinitions;

import java.util.Comparator;

public final class FunctionComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object o, Object o1) {
        // A result that is not a Number throws ClassCastException. A long result is truncated by
        // intValue.
        return ((Number) this.function.invoke(o, o1)).intValue();
    }

    public FunctionComparator(CoreDependencyDefinitions coreDependencyDefinitions) {
        this.function = coreDependencyDefinitions;
    }

    public final CoreDependencyDefinitions function;
}
