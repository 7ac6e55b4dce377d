package app.rx.base;

/**
 * RxJava's Disposable under the name the scheduler code uses: a resource that can be released once.
 */
public interface Disposable extends io.reactivex.rxjava3.disposables.Disposable {
}
