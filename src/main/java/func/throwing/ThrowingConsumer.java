package func.throwing;

/**
 * Like Consumer, but accept may throw any Throwable.
 */
@FunctionalInterface
public interface ThrowingConsumer <T> {

    void accept(T t) throws Throwable;
}
