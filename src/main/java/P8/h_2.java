package P8;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * RxJava's MaybeFlatMapCompletable under its minified name: the source's item is mapped to the Completable that is then subscribed; an empty source completes.
 */
public final class h_2<T> extends F8.a_2 {

    private final MaybeSource<T> source;
    private final Function<? super T, ? extends CompletableSource> mapper;

    public h_2(MaybeSource<T> source, Function<? super T, ? extends CompletableSource> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Maybe.wrap(source).flatMapCompletable(mapper).subscribe(observer);
    }
}
