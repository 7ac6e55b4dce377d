package R8;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.functions.Action;

/**
 * RxJava's ObservableDoOnEach for the completion callback under its minified name: the source's
 * items unchanged, running onComplete when the source completes.
 */
public final class L_2<T> extends F8.i_2<T> {

    private final ObservableSource<T> source;
    private final Action onComplete;

    public L_2(ObservableSource<T> source, Action onComplete) {
        this.source = source;
        this.onComplete = onComplete;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Observable.wrap(source).doOnComplete(onComplete).subscribe(observer);
    }
}
