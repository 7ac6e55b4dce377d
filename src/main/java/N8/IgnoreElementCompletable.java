package N8;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.SingleSource;

/**
 * RxJava's Completable of a Single: completes when the Single succeeds, ignoring its value, or fails with its error.
 */
public final class IgnoreElementCompletable extends F8.a_2 {

    private final SingleSource<?> source;

    public IgnoreElementCompletable(SingleSource<?> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Completable.fromSingle(source).subscribe(observer);
    }
}
