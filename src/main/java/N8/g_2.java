package N8;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.functions.Action;

/**
 * RxJava's CompletableDoFinally under its minified name: onFinally runs once the source ends or is disposed.
 */
public final class g_2 extends F8.a_2 {

    private final CompletableSource source;
    private final Action onFinally;

    public g_2(CompletableSource source, Action onFinally) {
        this.source = source;
        this.onFinally = onFinally;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Completable.wrap(source).doFinally(onFinally).subscribe(observer);
    }
}
