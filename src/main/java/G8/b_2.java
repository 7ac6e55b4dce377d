package G8;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * RxJava's Disposable under its minified name: d() tells whether dispose() has run. Every b_2 is a
 * Disposable, so it can be handed to RxJava as it is.
 */
public interface b_2 extends Disposable {

    boolean d();

    @Override
    default boolean isDisposed() {
        return d();
    }
}
