package cache;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.subjects.SingleSubject;

/**
 * A cached request result: subscribe it to the request as its observer, and it hands the one
 * result (or error) to every subscriber, before or after it arrives. An entry whose request
 * failed is stale, so the cache drops it and asks again.
 */
public class CachedValue<T> extends F8.n_2<T> implements F8.o_2<T> {

    private final SingleSubject<T> subject = SingleSubject.create();

    public CachedValue() {
    }

    /** True once the request has ended with an error. */
    public boolean isStale() {
        return subject.hasThrowable();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void m(F8.o_2<? super T> observer) {
        subject.subscribe((SingleObserver<? super T>) observer);
    }

    @Override
    public void c(G8.b_2 d) {
        subject.onSubscribe(d);
    }

    @Override
    public void onSuccess(T value) {
        subject.onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        subject.onError(e);
    }
}
