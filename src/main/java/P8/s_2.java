package P8;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * RxJava's MaybeOnErrorReturn under its minified name: on an error the value from valueSupplier is delivered instead.
 */
public final class s_2<T> extends F8.f_2<T> {

    private final MaybeSource<T> source;
    private final Function<? super Throwable, ? extends T> valueSupplier;

    public s_2(MaybeSource<T> source, Function<? super Throwable, ? extends T> valueSupplier) {
        this.source = source;
        this.valueSupplier = valueSupplier;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        Maybe.wrap(source).onErrorReturn(valueSupplier).subscribe(observer);
    }
}
