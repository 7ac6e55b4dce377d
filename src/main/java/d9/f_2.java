package d9;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.subjects.SingleSubject;

/**
 * RxJava's SingleSubject under its minified name: it takes one result (or error) as an observer and
 * gives it to every subscriber, before or after; v tells whether it has ended with an error.
 */
public final class f_2<T> extends F8.n_2<T> implements F8.o_2<T> {

    private final SingleSubject<T> subject = SingleSubject.create();

    public f_2() {
    }

    /** hasThrowable */
    public boolean v() {
        return subject.hasThrowable();
    }

    @Override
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
