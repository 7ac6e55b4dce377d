/*
 * One-argument function whose apply may throw any Throwable at all.
 */
package func.throwing;

@FunctionalInterface
public interface ThrowingFunction <T, R> {

    R apply(T t) throws Throwable;
}
