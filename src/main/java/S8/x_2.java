package S8;

import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

/**
 * RxJava's SingleOnErrorComplete under its minified name: the source's result as a Maybe whose error is dropped and completes instead.
 */
public final class x_2<T> extends F8.f_2<T> {

    private final SingleSource<T> source;

    public x_2(SingleSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        Single.wrap(source).onErrorComplete().subscribe(observer);
    }
}
