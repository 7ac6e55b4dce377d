/*
 * Rx Predicate whose test may throw any Throwable at all.
 */
package func.throwing;

@FunctionalInterface
public interface ThrowingPredicate <T> extends io.reactivex.rxjava3.functions.Predicate<T> {

    boolean test(T t) throws Throwable;
}
