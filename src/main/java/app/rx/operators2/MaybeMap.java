package app.rx.operators2;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * RxJava's map operator on a Maybe under the name the services use: the source's item, if any,
 * passed through the mapper. The work is handed to RxJava's own MaybeMap.
 */
public final class MaybeMap<T, R> extends Maybe<R> {

    private final MaybeSource<T> source;
    private final Function<? super T, ? extends R> mapper;

    public MaybeMap(MaybeSource<T> source, Function<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super R> observer) {
        new io.reactivex.rxjava3.internal.operators.maybe.MaybeMap<T, R>(source, mapper).subscribe(observer);
    }
}
