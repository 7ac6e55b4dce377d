package P8;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeSource;

/**
 * RxJava's MaybeOnErrorComplete under its minified name: an error of the source is dropped and completes instead.
 */
public final class r_2<T> extends F8.f_2<T> {

    private final MaybeSource<T> source;

    public r_2(MaybeSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        Maybe.wrap(source).onErrorComplete().subscribe(observer);
    }
}
