package I8;

/**
 * RxJava's Consumer under its minified name: accept takes each value handed to it.
 */
@FunctionalInterface
public interface e_2<T> extends io.reactivex.rxjava3.functions.Consumer<T> {
}
