package app.common.coroutines;

import kotlin.ExceptionsKt;
import kotlin.coroutines.CoroutineContext;

public final class SingleEmitterObserver<T> extends g9.a_2<T> {
    public final io.reactivex.rxjava3.core.MaybeEmitter<T> emitter;

    public SingleEmitterObserver(CoroutineContext ctx, io.reactivex.rxjava3.core.MaybeEmitter<T> emitter) {
        super(ctx, false, true);
        this.emitter = emitter;
    }

    @Override
    public final void p0(Throwable ex, boolean originatesFromDownstream) {
        try {
            // A true return means the emitter took the error. Otherwise it goes to the fallback
            // handler, with any throw added as suppressed.
            if (this.emitter.tryOnError(ex)) {
                return;
            }
        } catch (Throwable th) {
            ExceptionsKt.addSuppressed(ex, th);
        }
        A1.o0_2.c(ex, c);
    }

    @Override
    public final void q0(T res) {
        try {
            // A null result completes the downstream, any other value is delivered as success. The
            // emitter allows at most one terminal signal and disposes the held resource after it.
            if (res == null) {
                this.emitter.onComplete();
            } else {
                this.emitter.onSuccess(res);
            }
        } catch (Throwable t) {
            // Delivery failures are not rethrown. They go to the same handler as an undelivered
            // error in p0.
            A1.o0_2.c(t, c);
        }
    }
}
