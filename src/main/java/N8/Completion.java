package N8;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;

/**
 * A Completable that completes at once (RxJava's CompletableEmpty); DONE and INSTANCE are the one instance.
 */
public final class Completion extends F8.a_2 {

    /** The one instance. */
    public static final Completion INSTANCE = new Completion();

    /** The one instance, under the name the mappers return it by. */
    public static final Completion DONE = INSTANCE;

    private Completion() {
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Completable.complete().subscribe(observer);
    }
}
