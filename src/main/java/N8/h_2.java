package N8;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;

/**
 * RxJava's CompletableEmpty under its minified name: a completes at once.
 */
public final class h_2 extends F8.a_2 {

    /** The one instance. */
    public static final h_2 a = new h_2();

    private h_2() {
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Completable.complete().subscribe(observer);
    }
}
