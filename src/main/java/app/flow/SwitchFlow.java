/*
 * A Flow whose collect wraps the downstream collector and then collects upstream into the wrapper.
 * Kind 0 wraps it in MessageByIdFlow with argument as a String. Every other kind wraps it in
 * MappingCollector with argument as a Function1, and requires upstream to be an s0_2.
 */
package app.flow;

import j9.s0_2;

import app.appbar.MappingCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SwitchFlow implements Flow {

    public final int kind;
    public final Flow upstream;
    public final Object argument;

    public SwitchFlow(Flow upstream, Object argument, int kind) {
        this.kind = kind;
        this.upstream = upstream;
        this.argument = argument;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (kind) {
            case 0:
                MessageByIdFlow<?> filteringCollector = new MessageByIdFlow<>(collector, (String) argument);
                Object result = upstream.collect(filteringCollector, continuation);
                // The suspension marker is returned unchanged so the coroutine can resume later;
                // any completed result is replaced by Unit.
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            case 1:
            default:
                MappingCollector<?> mappingCollector = new MappingCollector<>(collector, (Function1) argument);
                Object r = ((s0_2) upstream).collect(mappingCollector, continuation);
                return r == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? r : Unit.INSTANCE;
        }
    }
}
