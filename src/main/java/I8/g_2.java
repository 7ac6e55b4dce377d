package I8;

/**
 * RxJava's Function under its minified name. Implementers map in apply_2; RxJava's apply hands the
 * value on to it, so an g_2 can be given to any RxJava operator that takes a Function.
 */
@FunctionalInterface
public interface g_2<T, R> extends io.reactivex.rxjava3.functions.Function<T, R> {

    R apply_2(T t);

    @Override
    default R apply(T t) {
        return apply_2(t);
    }
}
