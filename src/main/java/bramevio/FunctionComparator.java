/*
 * Comparator adapter. compare delegates to the two-argument invoke of BeanFactories and narrows
 * its Number result to an int, so the ordering is exactly what that function returns.
 */
package bramevio;

import app.cydalia.internal.BeanFactories;

import java.util.Comparator;

public final class FunctionComparator implements Comparator {
    public final BeanFactories comparator;

    public FunctionComparator(BeanFactories beanFactories) {
        this.comparator = beanFactories;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return ((Number) this.comparator.invoke(first, second)).intValue();
    }
}
