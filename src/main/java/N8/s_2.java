package N8;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Scheduler;

/**
 * RxJava's CompletableObserveOn under its minified name: completion and error are delivered on the scheduler.
 */
public final class s_2 extends F8.a_2 {

    private final CompletableSource source;
    private final Scheduler scheduler;

    public s_2(CompletableSource source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Completable.wrap(source).observeOn(scheduler).subscribe(observer);
    }
}
