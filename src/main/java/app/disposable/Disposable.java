package app.disposable;

/**
 * RxJava's Disposable under the name the queues here use: dispose() releases the resource and
 * isDisposed() tells whether that happened.
 */
public interface Disposable extends io.reactivex.rxjava3.disposables.Disposable {
}
