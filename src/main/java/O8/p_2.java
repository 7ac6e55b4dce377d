package O8;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Function;
import org.reactivestreams.Publisher;

/**
 * RxJava's FlowableMap under its minified name: each item is mapped before it is emitted.
 */
public final class p_2<T, R> extends F8.d_2<R> {

    private final Publisher<T> source;
    private final Function<? super T, ? extends R> mapper;

    public p_2(Publisher<T> source, Function<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void h(F8.e_2<? super R> subscriber) {
        Flowable.fromPublisher(source).<R>map(mapper).subscribe(subscriber);
    }
}
