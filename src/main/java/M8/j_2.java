package M8;

import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

/**
 * RxJava's EmptyCompletableObserver under its minified name: the subscription of a Completable that
 * nobody waits for. An error goes to RxJavaPlugins; disposing it cancels the Completable.
 */
public final class j_2 extends AtomicReference<G8.b_2> implements F8.b_2, G8.b_2 {

    @Override
    public void c(G8.b_2 d) {
        J8.a_2.h(this, d);
    }

    @Override
    public void b() {
        lazySet(J8.a_2.DISPOSED);
    }

    @Override
    public void onError(Throwable e) {
        lazySet(J8.a_2.DISPOSED);
        RxJavaPlugins.onError(new OnErrorNotImplementedException(e));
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
