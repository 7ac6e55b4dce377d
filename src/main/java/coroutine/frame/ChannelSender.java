package coroutine.frame;

import i9.x_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

/*
 * Downstream collector that sends elements to the channel
 */
public final class ChannelSender<T> implements FlowCollector<T> {
    public final x_2<T> channel;

    public ChannelSender(x_2<? super T> channel) {
        // Unchecked cast; only emit writes values into the channel.
        this.channel = (x_2<T>) channel;
    }

    @Override
    public final Object emit(T value, Continuation<? super Unit> continuation) {
        // Channel suspension is propagated as is; any other result becomes Unit.
        Object result = channel.h(value, continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
