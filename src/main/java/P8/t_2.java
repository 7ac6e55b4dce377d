package P8;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * RxJava's MaybePeek under its minified name: the callbacks see the source's item, its error and its completion.
 */
public final class t_2<T> extends F8.f_2<T> {

    private final MaybeSource<T> source;
    private final Consumer<? super T> onSuccess;
    private final Consumer<? super Throwable> onError;
    private final Action onComplete;

    public t_2(MaybeSource<T> source, Consumer<? super T> onSuccess, Consumer<? super Throwable> onError, Action onComplete) {
        this.source = source;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.onComplete = onComplete;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        Maybe.wrap(source).doOnSuccess(onSuccess).doOnError(onError).doOnComplete(onComplete).subscribe(observer);
    }
}
