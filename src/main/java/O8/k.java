package O8;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Function;
import org.reactivestreams.Publisher;

/**
 * RxJava's FlowableFlattenIterable under its minified name: each item is mapped to an Iterable whose
 * elements are emitted in order, prefetch items at a time. The mapper may be typed loosely (the
 * identity function flattens a source of lists); what it returns must be an Iterable.
 */
public final class k<T, R> extends F8.d_2<R> {

    private final Publisher<T> source;
    private final Function<? super T, ?> mapper;
    private final int prefetch;

    public k(Publisher<T> source, Function<? super T, ?> mapper, int prefetch) {
        this.source = source;
        this.mapper = mapper;
        this.prefetch = prefetch;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void h(F8.e_2<? super R> subscriber) {
        Flowable.fromPublisher(source)
                .<R>flatMapIterable(item -> (Iterable<R>) mapper.apply(item), prefetch)
                .subscribe(subscriber);
    }
}
