package V8;

import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.internal.util.BackpressureHelper;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * RxJava's SubscriptionHelper under its minified names, for Kr.c_2 subscriptions: CANCELLED marks a
 * cancelled slot, h validates a new upstream, d sets one once and hands it the requests made so far,
 * c requests now or defers, a cancels. Checks and error reports are the library's.
 */
public final class g_2 {

    /** The marker a slot holds once it is cancelled. */
    public static final Kr.c_2 CANCELLED = new Kr.c_2() {
        @Override
        public void g(long n) {
        }

        @Override
        public void cancel() {
        }
    };

    private g_2() {
    }

    /** validate: true if next may become the upstream, that is current is still null. */
    public static boolean h(Kr.c_2 current, Kr.c_2 next) {
        return SubscriptionHelper.validate(current, next);
    }

    /** deferredSetOnce: sets s once and requests from it what was requested before it came. */
    public static boolean d(AtomicReference<Kr.c_2> field, AtomicLong requested, Kr.c_2 s) {
        Objects.requireNonNull(s, "s is null");
        if (!field.compareAndSet(null, s)) {
            s.cancel();
            if (field.get() != CANCELLED) {
                SubscriptionHelper.reportSubscriptionSet();
            }
            return false;
        }
        long r = requested.getAndSet(0L);
        if (r != 0L) {
            s.request(r);
        }
        return true;
    }

    /** deferredRequest: requests n now, or keeps it until the upstream is set. */
    public static void c(AtomicReference<Kr.c_2> field, AtomicLong requested, long n) {
        Kr.c_2 s = field.get();
        if (s != null) {
            s.request(n);
        } else if (SubscriptionHelper.validate(n)) {
            BackpressureHelper.add(requested, n);
            s = field.get();
            if (s != null) {
                long r = requested.getAndSet(0L);
                if (r != 0L) {
                    s.request(r);
                }
            }
        }
    }

    /** cancel: marks the slot cancelled and cancels what it held; false if it was cancelled already. */
    public static boolean a(AtomicReference<Kr.c_2> field) {
        Kr.c_2 current = field.get();
        if (current != CANCELLED) {
            current = field.getAndSet(CANCELLED);
            if (current != CANCELLED) {
                if (current != null) {
                    current.cancel();
                }
                return true;
            }
        }
        return false;
    }
}
