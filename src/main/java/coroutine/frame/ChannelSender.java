/*
 * FlowCollector that hands each emitted value to a SendChannel through the channel's suspending
 * send.
 */
package coroutine.frame;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.flow.FlowCollector;

/*
 * Downstream collector that sends elements to the channel
 */
public final class ChannelSender<T> implements FlowCollector<T> {
    public final SendChannel<T> channel;

    public ChannelSender(SendChannel<? super T> channel) {
        this.channel = (SendChannel<T>) channel;
    }

    @Override
    public final Object emit(T value, Continuation<? super Unit> continuation) {
        Object result = channel.send(value, continuation);
        // Passing the suspension marker through lets the emitter suspend while send cannot yet
        // complete. A send that completes at once reports Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
