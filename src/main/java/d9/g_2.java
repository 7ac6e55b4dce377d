package d9;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.Subject;

/**
 * RxJava's Subject under its minified name: both an Observable and an Observer, handing everything
 * to the library Subject it wraps; E tells whether it has ended with an error.
 */
public abstract class g_2<T> extends F8.i_2<T> implements Observer<T> {

    private final Subject<T> subject;

    protected g_2(Subject<T> subject) {
        this.subject = subject;
    }

    /** hasThrowable */
    public boolean E() {
        return subject.hasThrowable();
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        subject.subscribe(observer);
    }

    @Override
    public void onSubscribe(Disposable d) {
        subject.onSubscribe(d);
    }

    @Override
    public void onNext(T item) {
        subject.onNext(item);
    }

    @Override
    public void onError(Throwable e) {
        subject.onError(e);
    }

    @Override
    public void onComplete() {
        subject.onComplete();
    }
}
