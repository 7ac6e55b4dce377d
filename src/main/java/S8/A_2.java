package S8;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

/**
 * RxJava's SingleSubscribeOn under its minified name: the source is subscribed on the scheduler.
 */
public final class A_2<T> extends F8.n_2<T> {

    private final SingleSource<T> source;
    private final Scheduler scheduler;

    public A_2(SingleSource<T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void m(F8.o_2<? super T> observer) {
        Single.wrap(source).subscribeOn(scheduler).subscribe(observer);
    }
}
