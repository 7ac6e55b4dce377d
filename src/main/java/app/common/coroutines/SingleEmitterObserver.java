package app.common.coroutines;

import kotlin.ExceptionsKt;
import kotlin.coroutines.CoroutineContext;

public final class SingleEmitterObserver<T> extends g9.a_2<T> {
    public final P8.c_2.a_2 emitter;

    public SingleEmitterObserver(CoroutineContext ctx, P8.c_2.a_2 emitter) {
        super(ctx, false, true);
        this.emitter = emitter;
    }

    @Override
    public final void p0(Throwable ex, boolean originatesFromDownstream) {
        try {
            // A true return means the emitter took the error. Otherwise it goes to the fallback
            // handler, with any throw added as suppressed.
            if (this.emitter.a(ex)) {
                return;
            }
        } catch (Throwable th) {
            ExceptionsKt.addSuppressed(ex, th);
        }
        A1.o0_2.c(ex, c);
    }

    @Override
    public final void q0(T res) {
        J8.a_2 disposed = J8.a_2.DISPOSED;
        P8.c_2.a_2 emitter = this.emitter;
        try {
            // A null result completes the downstream, any other value is delivered as success.
            if (res == null) {
                if (emitter.get() != disposed) {
                    // The atomic swap to disposed allows at most one terminal signal, even if
                    // several calls race.
                    G8.b_2 previous = (G8.b_2) emitter.getAndSet(disposed);
                    if (previous != disposed) {
                        try {
                            emitter.a.b();
                        } catch (Throwable t) {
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
            } else if (emitter.get() != disposed) {
                G8.b_2 previous = (G8.b_2) emitter.getAndSet(disposed);
                // Only the caller that swapped out a non-disposed value delivers the result.
                if (previous != disposed) {
                    F8.g_2 downstream = emitter.a;
                    try {
                        downstream.onSuccess(res);
                    } catch (Throwable t) {
                        // Disposal runs on both paths, so a throwing onSuccess still releases the
                        // held resource before rethrowing.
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
            // Delivery failures are not rethrown. They go to the same handler as an undelivered
            // error in p0.
            A1.o0_2.c(t, c);
        }
    }
}
