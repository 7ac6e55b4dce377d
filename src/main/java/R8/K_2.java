package R8;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;

/**
 * RxJava's ObservableOnErrorComplete under its minified name: the source's items pass through, and
 * an error from it ends the stream as a normal completion; the library's onErrorComplete does the work.
 */
public final class K_2<T> extends F8.i_2<T> {

    private final ObservableSource<T> source;

    public K_2(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Observable.wrap(source).onErrorComplete().subscribe(observer);
    }
}
