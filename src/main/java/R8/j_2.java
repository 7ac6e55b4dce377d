package R8;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

/**
 * RxJava's ObservableCreate under its minified name: each subscriber runs the source with an
 * emitter of its own; the library's Observable.create does the work.
 */
public final class j_2<T> extends F8.i_2<T> {

    private final F8.j_2<T> source;

    public j_2(F8.j_2<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Observable.<T>create(emitter -> source.a(new a_2<>(emitter))).subscribe(observer);
    }

    /**
     * ObservableCreate's CreateEmitter: the field holds the disposable set on it (J8.a_2.g), which
     * is disposed together with the library emitter.
     */
    public static final class a_2<T> extends AtomicReference<Disposable> {

        private final ObservableEmitter<T> emitter;

        a_2(ObservableEmitter<T> emitter) {
            this.emitter = emitter;
            emitter.setDisposable(Disposable.fromAction(() -> J8.a_2.a(this)));
        }

        public void onNext(T value) {
            emitter.onNext(value);
        }

        public void onError(Throwable error) {
            emitter.onError(error);
        }

        public boolean tryOnError(Throwable error) {
            return emitter.tryOnError(error);
        }

        public void onComplete() {
            emitter.onComplete();
        }

        public boolean isDisposed() {
            return emitter.isDisposed();
        }
    }
}
