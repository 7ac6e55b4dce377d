/*
 * Holds a receiver and an argument whose meaning depends on which callback is called. As an
 * emitter subscription callback, it builds a coroutine context from the receiver and runs the
 * suspend block held in the argument on a coroutine that reports to the emitter. A cancel handle
 * links the emitter to that coroutine. As a list-mapping function, it rejects an empty surface
 * list and a list holding null, and otherwise passes the list on.
 */
package app.common.coroutines;

import H.a0_2;

import app.blocks.SuspendBlock;

import app.coroutine.G_2;
import app.coroutine.X_2;
import app.coroutine.z_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import app.camera3.N0_2;

/**
 * Serves two callbacks: starting a coroutine for an emitter subscription, and
 * checking the surfaces before a capture session is opened.
 */
public final class CaptureSessionOpener implements F8.j_2, L.a_2 {
    public final Object receiver;
    public final Serializable argument;

    public CaptureSessionOpener(Object receiver, Serializable argument) {
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public void a(R8.j_2.a_2 emitter) {
        CoroutineContext context = z_2.a(EmptyCoroutineContext.INSTANCE, (h9.e_2) this.receiver, true);
        p9.c_2 dispatcher = X_2.a;
        // Falls back to the default dispatcher when the context has no interceptor of its own.
        CoroutineContext coroutineContext = context != dispatcher && context.get(ContinuationInterceptor.Key) == null
                ? context.plus(dispatcher)
                : context;
        g9.a_2<Unit> coroutine = new EmitterObserver<>(coroutineContext, emitter);
        CoroutineCancelHandle cancelHandle = new CoroutineCancelHandle(coroutine);
        J8.a_2.g(emitter, new G8.d_2(1, cancelHandle));
        // Starts the coroutine in default mode, running the suspend block from the argument with
        // the coroutine itself as receiver.
        coroutine.r0(G_2.DEFAULT, coroutine, (SuspendBlock) argument);
    }

    @Override
    public S6.b_2 apply(Object o) {
        List list = (List) o;
        ((N0_2) receiver).toString();
        Objects.toString(list);
        // An empty list is returned as a failed result rather than thrown.
        if (list.isEmpty()) {
            IllegalArgumentException e = new IllegalArgumentException("Unable to open capture session without surfaces");
            return new L.l_2.a_2<>(e);
        }
        if (list.contains(null)) {
            int indexOf = list.indexOf(null);
            // The null's index picks the matching entry of the argument list, so the argument must
            // list surfaces in the same order. indexOf gives the first null.
            a0_2 surface = (a0_2) ((ArrayList) argument).get(indexOf);
            a0_2.a_2 closed = new a0_2.a_2("Surface closed", surface);
            return new L.l_2.a_2<>(closed);
        }
        return L.i_2.d(list);
    }
}
