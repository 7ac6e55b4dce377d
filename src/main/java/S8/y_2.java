package S8;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * RxJava's SingleOnErrorReturn under its minified name: on an error the value from valueSupplier (or, without one, value) is delivered instead.
 */
public final class y_2<T> extends F8.n_2<T> {

    private final SingleSource<? extends T> source;
    private final Function<Throwable, ? extends T> valueSupplier;
    private final T value;

    public y_2(SingleSource<? extends T> source, Function<Throwable, ? extends T> valueSupplier, T value) {
        this.source = source;
        this.valueSupplier = valueSupplier;
        this.value = value;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void m(F8.o_2<? super T> observer) {
        Single<T> single = Single.wrap((SingleSource<T>) source);
        (valueSupplier != null ? single.onErrorReturn(valueSupplier) : single.onErrorReturnItem(value)).subscribe(observer);
    }
}
