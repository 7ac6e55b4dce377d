package app.rx.operators2;

import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleOnErrorReturn;

/**
 * A Single's onErrorReturn seen as a Maybe, under the name the services use: an error of the
 * source is replaced by the item [valueSupplier] gives for it, or by [value] when there is no
 * supplier. The work is handed to RxJava's own SingleOnErrorReturn.
 */
public final class MaybeOnErrorReturn<T> extends F8.f_2<T> {

    private final SingleSource<? extends T> source;
    private final Function<? super Throwable, ? extends T> valueSupplier;
    private final T value;

    public MaybeOnErrorReturn(SingleSource<? extends T> source, Function<? super Throwable, ? extends T> valueSupplier, T value) {
        this.source = source;
        this.valueSupplier = valueSupplier;
        this.value = value;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        new SingleOnErrorReturn<T>(source, valueSupplier, value).toMaybe().subscribe(observer);
    }
}
