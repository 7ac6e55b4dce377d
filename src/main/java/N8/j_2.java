package N8;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.functions.Action;

/**
 * RxJava's CompletableFromAction under its minified name: each subscriber has the action run, then
 * completes, or gets the action's exception as the error.
 */
public final class j_2 extends F8.a_2 {

    private final Action action;

    public j_2(Action action) {
        this.action = action;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Completable.fromAction(action).subscribe(observer);
    }
}
