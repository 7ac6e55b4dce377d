package S8;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * RxJava's SingleDoOnSuccess under its minified name: onSuccess sees each result before the observer does.
 */
public final class n_2<T> extends F8.n_2<T> {

    private final SingleSource<T> source;
    private final Consumer<? super T> onSuccess;

    public n_2(SingleSource<T> source, Consumer<? super T> onSuccess) {
        this.source = source;
        this.onSuccess = onSuccess;
    }

    @Override
    public void m(F8.o_2<? super T> observer) {
        Single.wrap(source).doOnSuccess(onSuccess).subscribe(observer);
    }
}
