package app.rx.operators2;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Supplier;

/**
 * RxJava's SingleDefer under the name the presenters use: each subscriber gets the Single that the
 * supplier gives at subscription time.
 */
public final class RouteMapper<T> extends F8.n_2<T> {

    private final Supplier<? extends SingleSource<? extends T>> supplier;

    public RouteMapper(Supplier<? extends SingleSource<? extends T>> supplier) {
        this.supplier = supplier;
    }

    @Override
    public void m(F8.o_2<? super T> observer) {
        Single.<T>defer(supplier).subscribe(observer);
    }
}
