package S8;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

/**
 * RxJava's SingleCache under its minified name: the source is subscribed once, on the first
 * subscription, and its result (or error) is replayed to every observer.
 */
public final class a_2<T> extends F8.n_2<T> {

    private final Single<T> cached;

    public a_2(SingleSource<T> source) {
        this.cached = Single.wrap(source).cache();
    }

    @Override
    public void m(F8.o_2<? super T> observer) {
        cached.subscribe(observer);
    }
}
