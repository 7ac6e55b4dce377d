package N8;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;

/**
 * RxJava's CompletableFromRunnable under its minified name: runs the runnable on subscribe and completes.
 */
public final class l_2 extends F8.a_2 {

    private final Runnable runnable;

    public l_2(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Completable.fromRunnable(runnable).subscribe(observer);
    }
}
