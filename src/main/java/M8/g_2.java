package M8;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

/**
 * RxJava's ConsumerSingleObserver under its minified name: the subscription that hands a Single's
 * result to one consumer and its error to the other. Disposing it cancels the Single.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class g_2 extends AtomicReference<G8.b_2> implements F8.o_2<Object>, G8.b_2 {

    public final Consumer onSuccess;
    public final Consumer<? super Throwable> onError;

    public g_2(Consumer<?> onSuccess, Consumer<? super Throwable> onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void c(G8.b_2 d) {
        J8.a_2.h(this, d);
    }

    @Override
    public void onSuccess(Object value) {
        lazySet(J8.a_2.DISPOSED);
        try {
            onSuccess.accept(value);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
        }
    }

    @Override
    public void onError(Throwable e) {
        lazySet(J8.a_2.DISPOSED);
        try {
            onError.accept(e);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(new CompositeException(e, ex));
        }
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
