package S8;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * RxJava's SingleDoOnError under its minified name: onError sees the source's error before the
 * observer does.
 */
public final class k<T> extends F8.n_2<T> {

    private final SingleSource<T> source;
    private final Consumer<? super Throwable> onError;

    public k(SingleSource<T> source, Consumer<? super Throwable> onError) {
        this.source = source;
        this.onError = onError;
    }

    @Override
    public void m(F8.o_2<? super T> observer) {
        Single.wrap(source).doOnError(onError).subscribe(observer);
    }
}
