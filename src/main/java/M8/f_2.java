package M8;

import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

/**
 * RxJava's CallbackCompletableObserver under its minified name: the subscription that runs the
 * action when a Completable completes and hands its error to the consumer. Disposing it cancels it.
 */
public final class f_2 extends AtomicReference<G8.b_2> implements F8.b_2, G8.b_2 {

    public final Consumer<? super Throwable> onError;
    public final Action onComplete;

    public f_2(Consumer<? super Throwable> onError, Action onComplete) {
        this.onError = onError;
        this.onComplete = onComplete;
    }

    @Override
    public void c(G8.b_2 d) {
        J8.a_2.h(this, d);
    }

    @Override
    public void b() {
        try {
            onComplete.run();
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
        }
        lazySet(J8.a_2.DISPOSED);
    }

    @Override
    public void onError(Throwable e) {
        try {
            onError.accept(e);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(new OnErrorNotImplementedException(ex));
        }
        lazySet(J8.a_2.DISPOSED);
    }

    @Override
    public void dispose() {
        J8.a_2.a(this);
    }

    @Override
    public boolean d() {
        return get() == J8.a_2.DISPOSED;
    }
}
