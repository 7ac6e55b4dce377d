package P8;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;

/**
 * RxJava's MaybeToSingle under its minified name: the source's item, or defaultValue when it completes empty (without one, a NoSuchElementException).
 */
public final class x_2<T> extends F8.n_2<T> {

    private final MaybeSource<T> source;
    private final T defaultValue;

    public x_2(MaybeSource<T> source, T defaultValue) {
        this.source = source;
        this.defaultValue = defaultValue;
    }

    @Override
    public void m(F8.o_2<? super T> observer) {
        (defaultValue != null ? Maybe.wrap(source).defaultIfEmpty(defaultValue) : Maybe.wrap(source).toSingle()).subscribe(observer);
    }
}
