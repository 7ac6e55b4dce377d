package I8;

/**
 * RxJava's BiFunction under its minified name. Implementers combine the two values in c; RxJava's
 * apply hands them on to it.
 */
@FunctionalInterface
public interface c_2<T1, T2, R> extends io.reactivex.rxjava3.functions.BiFunction<T1, T2, R> {

    R c(T1 t1, T2 t2);

    @Override
    default R apply(T1 t1, T2 t2) {
        return c(t1, t2);
    }
}
