package S8;

import io.reactivex.rxjava3.core.Single;
import java.util.concurrent.Callable;

/**
 * RxJava's SingleFromCallable under its minified name: each subscriber gets the callable's result, or its exception as the error.
 */
public final class t_2<T> extends F8.n_2<T> {

    private final Callable<? extends T> callable;

    public t_2(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public void m(F8.o_2<? super T> observer) {
        Single.<T>fromCallable(callable).subscribe(observer);
    }
}
