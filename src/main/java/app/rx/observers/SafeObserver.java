package app.rx.observers;

import io.reactivex.rxjava3.disposables.Disposable;

import disposables.DisposableHelper;

import io.reactivex.rxjava3.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.internal.util.NotificationLite;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import reactive.Observer;

/**
 * Wraps an {@code Observer} so that its events are delivered one at a time; events arriving
 * during an emission are queued and replayed by the emitting thread.
 *
 * @param <T> the value type
 */
public final class SafeObserver<T> implements Observer<T>, Disposable {
    /** The actual observer. */
    public final Observer<? super T> downstream;

    /** The subscription toward the source. */
    public Disposable upstream;

    /** Non-null (and unbounded) if we are serializing the access. */
    public AppendOnlyLinkedArrayList<Object> queue;

    /** Indicates a fast-path emission. */
    public boolean emitting;

    /** Indicates a terminal state or disposal. */
    public volatile boolean done2;

    /**
     * Constructs a SafeObserver by wrapping the given actual {@code Observer}.
     *
     * @param downstream the actual {@code Observer} to wrap, not {@code null} (not verified)
     */
    public SafeObserver(Observer<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // Downstream gets this wrapper rather than upstream, so its dispose also sets done2.
        if (DisposableHelper.validate(upstream, d)) {
            upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public final void onNext(T value) {
        // Cheap check without the lock; it is repeated under the lock because another thread may
        // terminate in between.
        if (done2) {
            return;
        }
        // A null value cancels upstream and is turned into an error instead of being delivered.
        if (value == null) {
            upstream.dispose();
            onError(ExceptionHelper.createNullPointerException("onNext called with a null value."));
            return;
        }

        synchronized (this) {
            if (done2) {
                return;
            }
            // Another thread is emitting, so the value is queued for that thread to replay in
            // order, and this call returns at once.
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<>(4);
                    queue = q;
                }
                q.add(value);
                return;
            }
            emitting = true;
        }

        // Delivered outside the lock, so other threads only queue while downstream runs.
        downstream.onNext(value);

        // Drain loop. It takes the whole queue under the lock and replays it outside. emitting is
        // cleared only when the queue is found empty under the lock, so no queued event is left
        // behind.
        for (;;) {
            AppendOnlyLinkedArrayList<Object> copy;
            synchronized (this) {
                copy = queue;
                if (copy == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            Observer<? super T> a = downstream;

            // Each node has four value slots, and index 4 links to the next node. A null slot ends
            // the filled part of a node.
            // A true result ends the drain without clearing emitting, so later events are
            // queued and never replayed.
            if (copy.accept(a)) {
                return;
            }
        }
    }

    @Override
    public final void onError(Throwable e) {
        // After termination, further errors go to ErrorReporter instead of downstream.
        if (done2) {
            RxJavaPlugins.onError(e);
            return;
        }

        boolean report;
        synchronized (this) {
            if (!done2) {
                // Set before delivery so that events racing with this error are dropped.
                done2 = true;
                // While another thread is emitting, the error is left in the queue for that thread
                // to deliver.
                if (emitting) {
                    AppendOnlyLinkedArrayList<Object> q = queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList<>(4);
                        queue = q;
                    }
                    q.setFirst(NotificationLite.error(e));
                    return;
                }

                emitting = true;
                report = false;
            } else {
                report = true;
            }
        }

        if (report) {
            RxJavaPlugins.onError(e);
            return;
        }

        downstream.onError(e);

        // no need to loop because this onError is the last event
    }

    @Override
    public final void onComplete() {
        if (done2) {
            return;
        }
        synchronized (this) {
            if (done2) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<>(4);
                    queue = q;
                }
                // done2 stays false here. Completion is delivered when the emitting thread reaches
                // this entry, after the values queued before it.
                q.add(NotificationLite.COMPLETE);
                return;
            }

            // Marked done before delivering, so concurrent events are dropped.
            done2 = true;
            emitting = true;
        }

        downstream.onComplete();

        // no need to loop because this onComplete is the last event
    }

    @Override
    public final void dispose() {
        // Set before disposing upstream, so events racing with dispose are ignored.
        done2 = true;
        upstream.dispose();
    }

    @Override
    public final boolean isDisposed() {
        return upstream.isDisposed();
    }
}
