package N8;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * RxJava's CompletablePeek under its minified name: the callbacks see the subscription, the error, the completion and the end (either one) of the source.
 */
public final class u_2 extends F8.a_2 {

    private final CompletableSource source;
    private final Consumer<? super Disposable> onSubscribe;
    private final Consumer<? super Throwable> onError;
    private final Action onComplete;
    private final Action onTerminate;

    public u_2(CompletableSource source, Consumer<? super Disposable> onSubscribe, Consumer<? super Throwable> onError, Action onComplete, Action onTerminate) {
        this.source = source;
        this.onSubscribe = onSubscribe;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onTerminate = onTerminate;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Completable.wrap(source).doOnSubscribe(onSubscribe).doOnError(onError).doOnComplete(onComplete).doOnTerminate(onTerminate).subscribe(observer);
    }
}
