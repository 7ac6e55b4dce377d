/*
 * A Disposable that holds another in an atomic reference; both checking and disposing go through
 * DisposableHelper.
 */
package disposables;

import reactive.Disposable;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicDisposable extends AtomicReference<Disposable> implements Disposable {
    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(this.get());
    }
    
    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }
}
