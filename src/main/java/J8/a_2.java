package J8;

import io.reactivex.rxjava3.exceptions.ProtocolViolationException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

/**
 * RxJava's DisposableHelper under its minified name: DISPOSED marks a disposed field, and the
 * static helpers swap the disposable that such a field holds, atomically.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public enum a_2 implements G8.b_2 {
    DISPOSED;

    /** dispose: disposes the held disposable, once; true if this call did it. */
    public static boolean a(AtomicReference field) {
        Object current = field.get();
        if (current != DISPOSED) {
            current = field.getAndSet(DISPOSED);
            if (current != DISPOSED) {
                if (current != null) {
                    ((io.reactivex.rxjava3.disposables.Disposable) current).dispose();
                }
                return true;
            }
        }
        return false;
    }

    /** replace: holds d instead, without disposing the old one; d is disposed if the field already is. */
    public static boolean e(AtomicReference field, G8.b_2 d) {
        for (;;) {
            Object current = field.get();
            if (current == DISPOSED) {
                if (d != null) {
                    d.dispose();
                }
                return false;
            }
            if (field.compareAndSet(current, d)) {
                return true;
            }
        }
    }

    /** set: holds d instead and disposes the old one; d is disposed if the field already is. */
    public static boolean g(AtomicReference field, G8.b_2 d) {
        for (;;) {
            Object current = field.get();
            if (current == DISPOSED) {
                if (d != null) {
                    d.dispose();
                }
                return false;
            }
            if (field.compareAndSet(current, d)) {
                if (current != null) {
                    ((io.reactivex.rxjava3.disposables.Disposable) current).dispose();
                }
                return true;
            }
        }
    }

    /** setOnce: holds d if the field is empty; otherwise d is disposed, and reported unless the field was disposed. */
    public static boolean h(AtomicReference field, G8.b_2 d) {
        if (d == null) {
            throw new NullPointerException("d is null");
        }
        if (!field.compareAndSet(null, d)) {
            d.dispose();
            if (field.get() != DISPOSED) {
                RxJavaPlugins.onError(new ProtocolViolationException("Disposable already set!"));
            }
            return false;
        }
        return true;
    }

    @Override
    public void dispose() {
        // DISPOSED is a marker; there is nothing to dispose of.
    }

    @Override
    public boolean d() {
        return true;
    }
}
