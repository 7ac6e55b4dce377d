package I8;

/**
 * RxJava's Predicate under its minified name: test tells whether a value passes.
 */
@FunctionalInterface
public interface h_2<T> extends io.reactivex.rxjava3.functions.Predicate<T> {
}
