package R8;

import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

/**
 * RxJava's ObservableElementAtMaybe under its minified name: the source's item at index (the first,
 * unless given), or empty when the source ends before it.
 */
public final class r_2<T> extends F8.f_2<T> {

    private final ObservableSource<T> source;
    private final long index;

    public r_2(ObservableSource<T> source, long index) {
        this.source = source;
        this.index = index;
    }

    public r_2(ObservableSource<T> source) {
        this(source, 0L);
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        Observable.wrap(source).elementAt(index).subscribe(observer);
    }
}
