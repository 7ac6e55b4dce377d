package S8;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * RxJava's SingleMap under its minified name: the source's result is mapped before it is delivered.
 */
public final class v_2<T> extends F8.n_2<T> {

    private final SingleSource<Object> source;
    private final Function<Object, ? extends T> mapper;

    @SuppressWarnings("unchecked")
    public <S> v_2(SingleSource<S> source, Function<? super S, ? extends T> mapper) {
        this.source = (SingleSource<Object>) source;
        this.mapper = (Function<Object, ? extends T>) mapper;
    }

    @Override
    public void m(F8.o_2<? super T> observer) {
        Single.wrap(source).<T>map(mapper).subscribe(observer);
    }
}
