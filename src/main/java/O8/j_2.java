package O8;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.SingleSource;
import org.reactivestreams.Publisher;

/**
 * RxJava's FlowableFlatMapSinglePublisher under its minified name, as Single.merge builds it: every
 * Single the source emits is subscribed at once (no concurrency limit) and each result is emitted
 * when it arrives.
 */
public final class j_2<T> extends F8.d_2<T> {

    private final Publisher<? extends SingleSource<? extends T>> sources;

    public j_2(Publisher<? extends SingleSource<? extends T>> sources) {
        this.sources = sources;
    }

    @Override
    public void h(F8.e_2<? super T> subscriber) {
        Flowable.<SingleSource<? extends T>>fromPublisher(sources)
                .flatMapSingle(source -> source, false, Integer.MAX_VALUE)
                .subscribe(subscriber);
    }
}
