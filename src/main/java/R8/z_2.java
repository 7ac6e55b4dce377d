package R8;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.functions.Function;

/**
 * RxJava's ObservableFlattenIterable under its minified name: each item of the source is mapped to
 * an Iterable, and the Iterable's elements are emitted one by one, in order.
 */
public final class z_2<T, U> extends F8.i_2<U> {
    private final ObservableSource<T> source;
    private final Function<? super T, ? extends Iterable<? extends U>> mapper;

    public z_2(ObservableSource<T> source, Function<? super T, ? extends Iterable<? extends U>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(Observer<? super U> observer) {
        Observable.wrap(source).flatMapIterable(mapper).subscribe(observer);
    }
}
