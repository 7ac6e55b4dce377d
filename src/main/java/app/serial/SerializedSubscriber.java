/*
 * Serializes signals from concurrent callers onto one downstream e_2: the first caller becomes the
 * emitter and delivers directly, while values, completion or an error arriving meanwhile go into a
 * lazily created queue that the emitter drains after its own delivery. emitting and queue are
 * touched only under the instance lock, and actual is only called outside it. Once done is set,
 * later values and completions are dropped.
 */
package app.serial;

import F8.e_2;

import Kr.c_2;

import W8.a_2;
import W8.g_2;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

public final class SerializedSubscriber<T> implements e_2<T>, c_2 {
    public final e_2 actual;

    public boolean emitting;
    public a_2<Object> queue;
    public volatile boolean done;
    public c_2 upstream;

    public SerializedSubscriber(e_2 actual) {
        this.actual = actual;
    }

    @Override
    public final void e(c_2 s) {
        // validate returns true only when upstream is still unset and s is non-null; otherwise
        // nothing is stored and actual.e is not called.
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;
            this.actual.e(this);
        }
    }

    @Override
    public final void a(T value) {
        if (!done) {

            // A null value cancels upstream and is reported through onError, so it follows the
            // same serialization as any other error.
            if (value == null) {
                upstream.cancel();
                onError(W8.e_2.b("onNext called with a null value."));
                return;
            }

            synchronized (this) {
                if (!done) {
                    // Another thread is delivering; this value is queued for that thread's drain
                    // loop and this call returns at once.
                    if (emitting) {
                        a_2<Object> q = queue;
                        if (q == null) {
                            q = new a_2<>();
                            queue = q;
                        }
                        q.b(value);
                        return;
                    }
                    emitting = true;
                } else {
                    return;
                }
            }
            actual.a(value);
            // Drain whatever other threads queued while this one was emitting
            a_2<Object> q;
            // The loop ends when no queue is left, clearing emitting, or when q.a(actual) returns
            // true, which leaves emitting set.
            do {
                synchronized (this) {
                    q = queue;
                    if (q == null) {
                        emitting = false;
                        return;
                    }
                    queue = null;
                }
            } while (!q.a(actual));
        }
    }

    @Override
    public final void onError(Throwable t) {
        // After termination an error goes to RxJavaPlugins.onError instead of actual.
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        boolean b = true;
        synchronized (this) {
            if (!done) {
                if (emitting) {
                    // done is set at once, so later values and completions are dropped and later
                    // errors go to RxJavaPlugins.onError.
                    done = true;
                    a_2<Object> q = queue;
                    if (q == null) {
                        q = new a_2<>();
                        queue = q;
                    }
                    // The error is written into element 0 of q.a, overwriting what it held, rather
                    // than passed to q.b.
                    q.a[0] = new g_2.b_2(t);
                    return;
                }
                done = true;

                b = false;
                emitting = true;
            }
        }
        if (b) {
            RxJavaPlugins.onError(t);
            return;
        }

        actual.onError(t);
    }

    @Override
    public final void b() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (!done) {
                if (emitting) {
                    a_2<Object> q = queue;
                    if (q == null) {
                        q = new a_2<>();
                        queue = q;
                    }
                    q.b(g_2.COMPLETE);
                    return;
                }
                done = true;
                emitting = true;
            } else {
                return;
            }
        }

        actual.b();
    }

    @Override
    public final void g(long n) {
        // upstream is set only by e, so g and cancel need e to have run first.
        upstream.g(n);
    }

    @Override
    public final void cancel() {
        upstream.cancel();
    }
}
