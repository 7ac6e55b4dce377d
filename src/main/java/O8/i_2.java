package O8;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Predicate;
import org.reactivestreams.Publisher;

/**
 * RxJava's FlowableFilter under its minified name: only the items the predicate accepts are emitted.
 */
public final class i_2<T> extends F8.d_2<T> {

    private final Publisher<T> source;
    private final Predicate<? super T> predicate;

    public i_2(Publisher<T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void h(F8.e_2<? super T> subscriber) {
        Flowable.fromPublisher(source).filter(predicate).subscribe(subscriber);
    }
}
