package func.throwing;

/**
 * RxJava's Consumer under the name its callers import: accept may throw any Throwable.
 */
@FunctionalInterface
public interface ThrowingConsumer <T> extends io.reactivex.rxjava3.functions.Consumer<T> {

    void accept(T t) throws Throwable;
}
