package disposables;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.ProtocolViolationException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

/**
 * RxJava's DisposableHelper: DISPOSED marks a disposed field, and the static helpers dispose and check
 * the disposable that such a field holds. Fields disposed through J8.a_2 (the same helper under its
 * minified name) count as disposed too.
 */
public enum DisposableHelper implements reactive.Disposable {
    DISPOSED;

    /** Whether d is a disposed-field marker. */
    public static boolean isDisposed(Disposable d) {
        return d == DISPOSED || d == J8.a_2.DISPOSED;
    }

    /** Disposes the disposable the field holds, once, and marks the field disposed; true if this call did it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean dispose(AtomicReference<? extends Disposable> field) {
        AtomicReference raw = field;
        Object current = raw.get();
        if (current != DISPOSED && current != J8.a_2.DISPOSED) {
            current = raw.getAndSet(DISPOSED);
            if (current != DISPOSED && current != J8.a_2.DISPOSED) {
                if (current != null) {
                    ((Disposable) current).dispose();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Checks an onSubscribe: next must not be null and no upstream may be set yet. A second upstream is
     * disposed and reported as a protocol violation.
     */
    public static boolean validate(Disposable current, Disposable next) {
        if (next == null) {
            RxJavaPlugins.onError(new NullPointerException("next is null"));
            return false;
        }
        if (current != null) {
            next.dispose();
            RxJavaPlugins.onError(new ProtocolViolationException("Disposable already set!"));
            return false;
        }
        return true;
    }

    @Override
    public void dispose() {
        // the marker itself holds nothing
    }

    @Override
    public boolean isDisposed() {
        return true;
    }
}
