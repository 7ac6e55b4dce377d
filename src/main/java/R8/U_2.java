package R8;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

/**
 * RxJava's ObservableSingleSingle under its minified name: the source's only item, or an error when
 * it has none (NoSuchElementException) or more than one (IllegalArgumentException).
 */
public final class U_2<T> extends F8.n_2<T> {

    private final ObservableSource<T> source;

    public U_2(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public void m(F8.o_2<? super T> observer) {
        Observable.wrap(source).singleOrError().subscribe(observer);
    }
}
