package P8;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.functions.Predicate;

/**
 * RxJava's MaybeFilter under its minified name: the source's item passes only if the predicate holds.
 */
public final class f_2<T> extends F8.f_2<T> {

    private final MaybeSource<T> source;
    private final Predicate<? super T> predicate;

    public f_2(MaybeSource<T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        Maybe.wrap(source).filter(predicate).subscribe(observer);
    }
}
