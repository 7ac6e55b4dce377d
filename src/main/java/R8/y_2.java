package R8;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * RxJava's ObservableFlatMapSingle under its minified name: each item of the source is mapped to a
 * Single, and the Singles' results are emitted as they arrive.
 */
public final class y_2<T, R> extends F8.i_2<R> {
    private final ObservableSource<T> source;
    private final Function<? super T, ? extends SingleSource<? extends R>> mapper;

    public y_2(ObservableSource<T> source, Function<? super T, ? extends SingleSource<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(Observer<? super R> observer) {
        Observable.wrap(source).flatMapSingle(mapper).subscribe(observer);
    }
}
