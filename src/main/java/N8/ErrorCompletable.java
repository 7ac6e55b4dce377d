package N8;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;

/**
 * RxJava's CompletableError: each subscriber gets the error.
 */
public final class ErrorCompletable extends F8.a_2 {

    private final Throwable error;

    public ErrorCompletable(Throwable error) {
        this.error = error;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Completable.error(error).subscribe(observer);
    }
}
