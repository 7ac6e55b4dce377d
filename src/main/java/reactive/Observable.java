package reactive;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction;

/**
 * A Completable that runs the given action on subscription and completes, or signals its error:
 * RxJava's CompletableFromAction under the name the callers use.
 */
public final class Observable extends Completable {

    final Action action;

    public Observable(Action action) {
        this.action = action;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        new CompletableFromAction(action).subscribe(observer);
    }
}
