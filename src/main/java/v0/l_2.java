/*
 * Implements k over a single k0_2 created by l0_2.b(1, DROP_OLDEST). The method a forwards to its
 * emit, b forwards to its a, and c returns it.
 */
package v0;

import j9.k0_2;
import j9.l0_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import androidx.compose.foundation.interaction.Interaction;

public final class l_2 implements k {
    public final k0_2 a = l0_2.b(1, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST);

    @Override
    public final Object a(Interaction event, Continuation<? super Unit> continuation) {
        Object result = a.emit(event, continuation);
        // If emit suspends, the COROUTINE_SUSPENDED marker is passed back so the caller suspends
        // too; any other result becomes Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED()
            ? result : Unit.INSTANCE;
    }

    @Override
    public final boolean b(Interaction event) {
        return a.a(event);
    }

    @Override
    public final k0_2 c() {
        return a;
    }
}
