package S8;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

/**
 * RxJava's SingleDelayWithObservable under its minified name: the source is subscribed to only once
 * the other observable has emitted (or completed).
 */
public final class e_2<T, U> extends F8.n_2<T> {

    private final SingleSource<T> source;
    private final ObservableSource<U> other;

    public e_2(SingleSource<T> source, ObservableSource<U> other) {
        this.source = source;
        this.other = other;
    }

    @Override
    public void m(F8.o_2<? super T> observer) {
        Single.wrap(source).delaySubscription(other).subscribe(observer);
    }
}
