package P8;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * RxJava's MaybeMap under its minified name: the source's item is mapped before it is delivered.
 */
public final class p_2<T> extends F8.f_2<T> {

    private final MaybeSource<Object> source;
    private final Function<Object, ? extends T> mapper;

    @SuppressWarnings("unchecked")
    public <S> p_2(MaybeSource<S> source, Function<? super S, ? extends T> mapper) {
        this.source = (MaybeSource<Object>) source;
        this.mapper = (Function<Object, ? extends T>) mapper;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        Maybe.wrap(source).<T>map(mapper).subscribe(observer);
    }
}
