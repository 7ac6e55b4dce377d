package N8;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.functions.Supplier;

/**
 * RxJava's CompletableDefer: each subscriber gets the Completable that the supplier gives then.
 */
public final class DeferredCompletable extends F8.a_2 {

    private final Supplier<? extends CompletableSource> supplier;

    public DeferredCompletable(Supplier<? extends CompletableSource> supplier) {
        this.supplier = supplier;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Completable.defer(supplier).subscribe(observer);
    }
}
