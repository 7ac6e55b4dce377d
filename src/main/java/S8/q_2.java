package S8;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * RxJava's SingleFlatMapCompletable under its minified name: the source's result is mapped to the Completable that is then subscribed.
 */
public final class q_2<T> extends F8.a_2 {

    private final SingleSource<T> source;
    private final Function<? super T, ? extends CompletableSource> mapper;

    public q_2(SingleSource<T> source, Function<? super T, ? extends CompletableSource> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Single.wrap(source).flatMapCompletable(mapper).subscribe(observer);
    }
}
