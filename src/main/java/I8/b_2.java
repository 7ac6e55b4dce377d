package I8;

/**
 * RxJava's BiConsumer under its minified name: accept takes each pair of values handed to it, as
 * collectInto hands its container and each item.
 */
@FunctionalInterface
public interface b_2<T1, T2> extends io.reactivex.rxjava3.functions.BiConsumer<T1, T2> {
}
