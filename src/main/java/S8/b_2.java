package S8;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Cancellable;

/**
 * RxJava's SingleCreate under its minified name: each subscriber has the source (an F8.p_2, RxJava's
 * SingleOnSubscribe) called with an a_2, the emitter that the source hands its outcome to.
 */
public final class b_2<T> extends F8.n_2<T> {

    private final F8.p_2<T> source;

    public b_2(F8.p_2<T> source) {
        this.source = source;
    }

    @Override
    public void m(F8.o_2<? super T> observer) {
        Single.<T>create(emitter -> source.a(new a_2<>(emitter))).subscribe(observer);
    }

    /**
     * RxJava's SingleEmitter under its minified names: b delivers the value, a the error, c tries to
     * deliver the error and tells whether it was, d tells whether the subscriber has gone.
     */
    public static final class a_2<T> implements SingleEmitter<T> {

        private final SingleEmitter<T> emitter;

        public a_2(SingleEmitter<T> emitter) {
            this.emitter = emitter;
        }

        /** onError */
        public void a(Throwable error) {
            emitter.onError(error);
        }

        /** onSuccess */
        public void b(T value) {
            emitter.onSuccess(value);
        }

        /** tryOnError */
        public boolean c(Throwable error) {
            return emitter.tryOnError(error);
        }

        /** isDisposed */
        public boolean d() {
            return emitter.isDisposed();
        }

        @Override
        public void onSuccess(T value) {
            emitter.onSuccess(value);
        }

        @Override
        public void onError(Throwable error) {
            emitter.onError(error);
        }

        @Override
        public void setDisposable(Disposable d) {
            emitter.setDisposable(d);
        }

        @Override
        public void setCancellable(Cancellable c) {
            emitter.setCancellable(c);
        }

        @Override
        public boolean isDisposed() {
            return emitter.isDisposed();
        }

        @Override
        public boolean tryOnError(Throwable t) {
            return emitter.tryOnError(t);
        }
    }
}
