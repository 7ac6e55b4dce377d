/*
 * Collects Disposables so they can be disposed together, and disposes anything added afterwards at
 * once. A volatile flag read before taking the lock gives a fast path. Every list change happens
 * under the instance lock after the flag is checked again. Once disposed, the list is dropped, so
 * remove and delete return false from then on.
 */
package disposables;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.DisposableContainer;

import com.google.android.gms.internal.measurement.a3_2;

import errors.CompositeException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    public LinkedList<Disposable> disposables;
    /**
     * Volatile so that checks done without the lock see a dispose made on another thread; it only
     * ever goes from false to true.
     */
    public volatile boolean disposed;

    @Override
    public boolean add(Disposable disposable) {
        if(!disposed) {
            synchronized(this) {
                if(!disposed) {
                    LinkedList<Disposable> linkedList = disposables;
                    if(linkedList == null) {
                        linkedList = new LinkedList<>();
                        disposables = linkedList;
                    }
                    linkedList.add(disposable);
                    return true;
                }
            }
        }
        // Reached once the container is disposed: the caller's item is disposed rather than kept,
        // and false reports that it was not added.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean delete(Disposable disposable) {
        if(remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean remove(Disposable disposable) {
        if(disposed) {
            return false;
        }
        synchronized (this) {
            if(!disposed) {
                LinkedList<Disposable> disposeds = disposables;
                // LinkedList.remove drops only the first equal entry, so a disposable added twice
                // needs two removals.
                if(disposeds!=null && disposeds.remove(disposable)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public void dispose() {
        if(disposed) {
            return;
        }
        LinkedList<Disposable> linkedList;
        // The list is detached under the lock but disposed outside it, so no child's dispose runs
        // while this lock is held.
        synchronized(this) {
            if(disposed) {
                return;
            }
            disposed = true;
            linkedList = disposables;
            disposables = null;
        }
        List<Throwable> errors = null;
        if(linkedList != null) {
            for(Disposable disposable : linkedList) {
                try {
                    disposable.dispose();
                } catch(Throwable e) {
                    a3_2.k(e);
                    if(errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(e);
                }
            }
            if(errors != null) {
                // A single failure is rethrown on its own, and two or more are thrown together in
                // one CompositeException.
                if(errors.size() == 1) {
                    throw ExceptionHelper.wrapOrThrow(errors.get(0));
                }
                throw new CompositeException(errors);
            }
        }
    }
}
