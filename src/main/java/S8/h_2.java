package S8;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Action;

/**
 * RxJava's SingleDoAfterTerminate under its minified name: onAfterTerminate runs after the observer
 * has had the result or the error.
 */
public final class h_2<T> extends F8.n_2<T> {

    private final SingleSource<T> source;
    private final Action onAfterTerminate;

    public h_2(SingleSource<T> source, Action onAfterTerminate) {
        this.source = source;
        this.onAfterTerminate = onAfterTerminate;
    }

    @Override
    public void m(F8.o_2<? super T> observer) {
        Single.wrap(source).doAfterTerminate(onAfterTerminate).subscribe(observer);
    }
}
