package N8;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.functions.Supplier;

/**
 * RxJava's CompletableDefer under its minified name: each subscriber gets the Completable that the supplier gives then.
 */
public final class d_2 extends F8.a_2 {

    private final Supplier<? extends CompletableSource> supplier;

    public d_2(Supplier<? extends CompletableSource> supplier) {
        this.supplier = supplier;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Completable.defer(supplier).subscribe(observer);
    }
}
