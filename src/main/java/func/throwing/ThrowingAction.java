/*
 * Callback whose no-argument cancel method may throw any Throwable.
 */
package func.throwing;

@FunctionalInterface
public interface ThrowingAction {

    void cancel() throws Throwable;
}
