package app.common.coroutines;

import kotlin.ExceptionsKt;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

public final class CompletableEmitterObserver extends g9.a_2<Unit> {
    public final N8.c_2.a_2 emitter;

    public CompletableEmitterObserver(CoroutineContext ctx, N8.c_2.a_2 emitter) {
        super(ctx, false, true);
        this.emitter = emitter;
    }

    @Override
    public final void p0(Throwable ex, boolean originatesFromDownstream) {
        try {
            // A true return ends handling here. Otherwise, or if the call throws, the error goes
            // to the fallback below.
            if (this.emitter.a(ex)) {
                return;
            }
        } catch (Throwable th) {
            // Keeps the secondary failure attached to the original error instead of losing it.
            ExceptionsKt.addSuppressed(ex, th);
        }
        A1.o0_2.c(ex, c);
    }

    @Override
    public final void q0(Unit res) {
        try {
            N8.c_2.a_2 emitter = this.emitter;
            Object current = emitter.get();
            J8.a_2 disposed = J8.a_2.DISPOSED;
            // Completes the downstream only once, then disposes the resource that was held.
            if (current != disposed) {
                // getAndSet makes the swap atomic, so only one caller sees a non-disposed previous
                // value and completes.
                G8.b_2 previous = emitter.getAndSet(disposed);
                if (previous != disposed) {
                    try {
                        emitter.a.b();
                    } catch (Throwable t) {
                        // The held resource is disposed even when completing throws, then the
                        // failure is rethrown to the outer catch.
                        if (previous != null) {
                            previous.dispose();
                        }
                        throw t;
                    }
                    if (previous != null) {
                        previous.dispose();
                    }
                }
            }
        } catch (Throwable t) {
            A1.o0_2.c(t, c);
        }
    }
}
