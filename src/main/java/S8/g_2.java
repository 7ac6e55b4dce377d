package S8;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * RxJava's SingleDoAfterSuccess under its minified name: onAfterSuccess sees each result after the
 * observer has had it.
 */
public final class g_2<T> extends F8.n_2<T> {

    private final SingleSource<T> source;
    private final Consumer<? super T> onAfterSuccess;

    public g_2(SingleSource<T> source, Consumer<? super T> onAfterSuccess) {
        this.source = source;
        this.onAfterSuccess = onAfterSuccess;
    }

    @Override
    public void m(F8.o_2<? super T> observer) {
        Single.wrap(source).doAfterSuccess(onAfterSuccess).subscribe(observer);
    }
}
