package S8;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Action;

/**
 * RxJava's SingleDoFinally: onFinally runs once the source ends or is disposed.
 */
public final class DoFinallySingle<T> extends F8.n_2<T> {

    private final SingleSource<T> source;
    private final Action onFinally;

    public DoFinallySingle(SingleSource<T> source, Action onFinally) {
        this.source = source;
        this.onFinally = onFinally;
    }

    @Override
    public void m(F8.o_2<? super T> observer) {
        Single.wrap(source).doFinally(onFinally).subscribe(observer);
    }
}
