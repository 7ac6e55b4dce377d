/*
 * Coroutine observer that passes the result to the emitter's b method and a failure to its c
 * method. When c returns false or throws, the failure goes to the handler call, with anything c
 * threw attached as suppressed.
 */
package app.common.coroutines;

import kotlin.ExceptionsKt;
import kotlin.coroutines.CoroutineContext;

public final class SingleValueObserver<T> extends g9.a_2<T> {
    public final S8.b_2.a_2 emitter;

    public SingleValueObserver(CoroutineContext ctx, S8.b_2.a_2 emitter) {
        super(ctx, false, true);
        this.emitter = emitter;
    }

    @Override
    public final void p0(Throwable ex, boolean originatesFromDownstream) {
        try {
            if (this.emitter.c(ex)) {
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
            this.emitter.b(res);
        } catch (Throwable t) {
            A1.o0_2.c(t, c);
        }
    }
}
