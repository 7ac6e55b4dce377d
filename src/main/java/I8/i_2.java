package I8;

/**
 * RxJava's Supplier under its minified name: get hands out a value.
 */
@FunctionalInterface
public interface i_2<T> extends io.reactivex.rxjava3.functions.Supplier<T> {
}
