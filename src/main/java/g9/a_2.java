package g9;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineStart;

/**
 * kotlinx's AbstractCoroutine under its minified name: c is the coroutine's context, p0 and q0 are
 * onCancelled and onCompleted, i cancels it and r0 starts it.
 */
public abstract class a_2<T> extends AbstractCoroutine<T> {

    /** AbstractCoroutine.context */
    public final CoroutineContext c;

    public a_2(CoroutineContext parentContext, boolean initParentJob, boolean active) {
        super(parentContext, initParentJob, active);
        this.c = getContext();
    }

    /** AbstractCoroutine.onCancelled */
    protected void p0(Throwable cause, boolean handled) {
    }

    /** AbstractCoroutine.onCompleted */
    protected void q0(T value) {
    }

    @Override
    protected final void onCancelled(Throwable cause, boolean handled) {
        p0(cause, handled);
    }

    @Override
    protected final void onCompleted(T value) {
        q0(value);
    }

    /** Job.cancel */
    public final void i(CancellationException cause) {
        cancel(cause);
    }

    /** AbstractCoroutine.start */
    public final <R> void r0(CoroutineStart start, R receiver, Function2<? super R, ? super Continuation<? super T>, ?> block) {
        start(start, receiver, block);
    }
}
