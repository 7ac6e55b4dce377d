/*
 * Wraps an upstream Flow for the channel-flow base class, together with a context, capacity and
 * overflow policy. h builds a copy with new settings over the same upstream, i exposes that
 * upstream, and k collects the upstream straight into the given collector.
 */
package coroutine.frame;

import coroutine.frame.g_2;
import coroutine.frame.i_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ChannelFlowProducer<T> extends i_2<T, T> {

    // Bits of defaultsMask select the default for context (2), capacity (4) and onBufferOverflow (8).
    public ChannelFlowProducer(Flow flow, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow, int defaultsMask) {
        // Example: defaultsMask 6 replaces capacity with -3 and onBufferOverflow with SUSPEND, but
        // keeps the passed context. Mask 0 keeps all three values as given.
        super((defaultsMask & 4) != 0 ? -3 : capacity,
                (defaultsMask & 8) != 0 ? BufferOverflow.SUSPEND : onBufferOverflow,
                flow,
                (defaultsMask & 2) != 0 ? EmptyCoroutineContext.INSTANCE : context);
    }

    @Override
    public final g_2<T> h(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        // The four-argument constructor passes its values through unchanged, with no mask, so the
        // fused settings are taken exactly.
        return new ChannelFlowProducer<>(capacity, onBufferOverflow, d, context);
    }

    @Override
    public final Flow<T> i() {
        return d;
    }

    @Override
    public final Object k(FlowCollector<? super T> scope, Continuation<? super Unit> continuation) {
        Object result = d.collect(scope, continuation);
        // A suspended collection passes the COROUTINE_SUSPENDED marker back unchanged so the
        // caller suspends too. Finished collection reports Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public ChannelFlowProducer(int capacity, BufferOverflow onBufferOverflow, Flow flow, CoroutineContext context) {
        super(capacity, onBufferOverflow, flow, context);
    }
}
