package Q8;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * RxJava's SingleFlatMapObservable under its minified name: the items of the Observable that the
 * Single's result maps to.
 */
public final class i_2<R> extends F8.i_2<R> {

    private final SingleSource<Object> source;
    private final Function<Object, ? extends ObservableSource<? extends R>> mapper;

    @SuppressWarnings("unchecked")
    public <T> i_2(SingleSource<T> source, Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        this.source = (SingleSource<Object>) source;
        this.mapper = (Function<Object, ? extends ObservableSource<? extends R>>) mapper;
    }

    @Override
    protected void subscribeActual(Observer<? super R> observer) {
        Single.wrap(source).flatMapObservable(mapper).subscribe(observer);
    }
}
