package func.throwing;

/**
 * Like Predicate, but test may throw any Throwable.
 */
@FunctionalInterface
public interface ThrowingPredicate <T> {

    boolean test(T t) throws Throwable;
}
