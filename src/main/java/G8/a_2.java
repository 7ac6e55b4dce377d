package G8;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * RxJava's CompositeDisposable under its minified name: b adds a subscription, e disposes of the
 * ones held so far and keeps the container usable, dispose disposes of all and of any added later.
 */
public final class a_2 implements b_2, io.reactivex.rxjava3.disposables.DisposableContainer {

    private final CompositeDisposable set = new CompositeDisposable();

    /** Adds the disposable; it is disposed of at once if this container already is. */
    public boolean b(Disposable disposable) {
        return set.add(disposable);
    }

    /** The same as b, under the library's name. */
    @Override
    public boolean add(Disposable disposable) {
        return set.add(disposable);
    }

    /** Removes the disposable and disposes of it, as the library's CompositeDisposable does. */
    @Override
    public boolean remove(Disposable disposable) {
        return set.remove(disposable);
    }

    /** Removes the disposable without disposing of it. */
    @Override
    public boolean delete(Disposable disposable) {
        return set.delete(disposable);
    }

    /** Disposes of the disposables held so far; the container stays usable. */
    public void e() {
        set.clear();
    }

    /** The same as e, under the library's name. */
    public void clear() {
        e();
    }

    @Override
    public void dispose() {
        set.dispose();
    }

    @Override
    public boolean d() {
        return set.isDisposed();
    }
}
