/*
 * Shared singleton collector whose emit returns Unit at once and never suspends, so collecting
 * into it just drains a flow.
 */
package coroutine.frame;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

// Collector that ignores every value.
public final class NoOpCollector implements FlowCollector<Object> {
    public static final NoOpCollector INSTANCE = new NoOpCollector();

    @Override
    public final Object emit(Object value, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
