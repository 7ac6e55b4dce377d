package app.rx.operators2;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

/**
 * RxJava's observeOn operator under the name the services use: the source's result (or error) is
 * delivered on the given scheduler.
 */
public final class MaybeObserveOn<T> extends F8.n_2<T> {

    private final SingleSource<T> source;
    private final Scheduler scheduler;

    public MaybeObserveOn(SingleSource<T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void m(F8.o_2<? super T> observer) {
        Single.wrap(source).observeOn(scheduler).subscribe(observer);
    }
}
