/*
 * Value supplier whose get may throw any Throwable at all.
 */
package func.throwing;

@FunctionalInterface
public interface ThrowingSupplier <T> {

    T get() throws Throwable;
}
