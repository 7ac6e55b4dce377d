/*
 * Coroutine observer that forwards the outcome to an RxJava completable emitter, turning
 * completion into onComplete and failure into tryOnError.
 */
package app.common.coroutines;

import kotlin.ExceptionsKt;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

public final class CompletableEmitterObserver extends g9.a_2<Unit> {
    public final io.reactivex.rxjava3.core.CompletableEmitter emitter;

    public CompletableEmitterObserver(CoroutineContext ctx, io.reactivex.rxjava3.core.CompletableEmitter emitter) {
        super(ctx, false, true);
        this.emitter = emitter;
    }

    @Override
    public final void p0(Throwable ex, boolean originatesFromDownstream) {
        try {
            // A false result means the downstream is already done or disposed, so the error goes
            // to the handler below. An exception from the emitter is first attached to it as
            // suppressed.
            if (this.emitter.tryOnError(ex)) {
                return;
            }
        } catch (Throwable th) {
            ExceptionsKt.addSuppressed(ex, th);
        }
        A1.o0_2.c(ex, c);
    }

    @Override
    public final void q0(Unit res) {
        try {
            // The emitter completes the downstream only once and then disposes the resource it held.
            this.emitter.onComplete();
        } catch (Throwable t) {
            A1.o0_2.c(t, c);
        }
    }
}
