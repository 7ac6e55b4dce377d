package S8;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * RxJava's SingleFlatMap under its minified name: the source's result is mapped to the Single whose result is delivered.
 */
public final class p_2<T> extends F8.n_2<T> {

    private final SingleSource<Object> source;
    private final Function<Object, ? extends SingleSource<? extends T>> mapper;

    @SuppressWarnings("unchecked")
    public <S> p_2(SingleSource<S> source, Function<? super S, ? extends SingleSource<? extends T>> mapper) {
        this.source = (SingleSource<Object>) source;
        this.mapper = (Function<Object, ? extends SingleSource<? extends T>>) mapper;
    }

    @Override
    public void m(F8.o_2<? super T> observer) {
        Single.wrap(source).flatMap(mapper).subscribe(observer);
    }
}
