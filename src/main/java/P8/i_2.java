package P8;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.functions.Function;

/**
 * RxJava's MaybeFlatMapIterableObservable under its minified name: the items of the Iterable that the source's item maps to, one by one.
 */
public final class i_2<R> extends F8.i_2<R> {

    private final MaybeSource<Object> source;
    private final Function<Object, ? extends Iterable<? extends R>> mapper;

    @SuppressWarnings("unchecked")
    public <T> i_2(MaybeSource<T> source, Function<? super T, ? extends Iterable<? extends R>> mapper) {
        this.source = (MaybeSource<Object>) source;
        this.mapper = (Function<Object, ? extends Iterable<? extends R>>) mapper;
    }

    @Override
    protected void subscribeActual(Observer<? super R> observer) {
        Maybe.wrap(source).flattenAsObservable(mapper).subscribe(observer);
    }
}
