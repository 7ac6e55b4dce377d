package P8;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;

/**
 * RxJava's MaybeIgnoreElementCompletable under its minified name: completes when the source ends, ignoring its item, or fails with its error.
 */
public final class n_2<T> extends F8.a_2 {

    private final MaybeSource<T> source;

    public n_2(MaybeSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Maybe.wrap(source).ignoreElement().subscribe(observer);
    }
}
