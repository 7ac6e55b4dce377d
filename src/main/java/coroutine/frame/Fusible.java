package coroutine.frame;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;

/**
 * Flow that can be fused with a context, capacity and onBufferOverflow.
 */
public interface Fusible<T> extends Flow<T> {

    Flow<T> fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow);

    final class Defaults {
        // Bits of defaultsMask select the default for context (1), capacity (2) and onBufferOverflow (4).
        public static Flow fuseWithDefaults(Fusible fusible, CoroutineContext context, int capacity,
                                            BufferOverflow onBufferOverflow, int defaultsMask) {
            // Bits are 1, 2, 4 here; for example mask 6 keeps context, uses capacity -3 and
            // SUSPEND.
            return fusible.fuse((defaultsMask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                    (defaultsMask & 2) != 0 ? -3 : capacity,
                    (defaultsMask & 4) != 0 ? BufferOverflow.SUSPEND : onBufferOverflow);
        }
    }
}
