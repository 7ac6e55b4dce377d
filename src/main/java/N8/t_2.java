package N8;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;

/**
 * RxJava's CompletableOnErrorComplete under its minified name: an error of the source is dropped and completes instead.
 */
public final class t_2 extends F8.a_2 {

    private final CompletableSource source;

    public t_2(CompletableSource source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Completable.wrap(source).onErrorComplete().subscribe(observer);
    }
}
