package app.reactive;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * An Observable that the code holding it feeds by hand: emit hands a value to every current
 * subscriber and complete ends the stream. A subscriber sees only what is emitted after it
 * subscribed (RxJava's PublishSubject).
 */
public final class ResultSubject<T> extends F8.i_2<T> {

    private final PublishSubject<T> subject = PublishSubject.create();

    /** Hands value to the current subscribers. */
    public void emit(T value) {
        subject.onNext(value);
    }

    /** Ends the stream for the current and any later subscribers. */
    public void complete() {
        subject.onComplete();
    }

    /** subscribe(onNext, onError, onComplete) */
    public Disposable w(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete) {
        return subscribe(onNext, onError, onComplete);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        subject.subscribe(observer);
    }
}
