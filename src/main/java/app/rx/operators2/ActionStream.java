package app.rx.operators2;

import io.reactivex.rxjava3.core.Completable;

/**
 * RxJava's Completable under the name the repositories give it: a request that reports only
 * success or failure (adding a transfer). Subclasses run the request in subscribeActual.
 */
public abstract class ActionStream extends Completable {
}
