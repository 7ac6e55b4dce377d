package S8;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * RxJava's SingleDoOnSubscribe under its minified name: onSubscribe runs when the observer subscribes.
 */
public final class m_2<T> extends F8.n_2<T> {

    private final SingleSource<T> source;
    private final Consumer<? super Disposable> onSubscribe;

    public m_2(SingleSource<T> source, Consumer<? super Disposable> onSubscribe) {
        this.source = source;
        this.onSubscribe = onSubscribe;
    }

    @Override
    public void m(F8.o_2<? super T> observer) {
        Single.wrap(source).doOnSubscribe(onSubscribe).subscribe(observer);
    }
}
