package app.events;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Holds the current blocking-event state (null while nothing blocks) for the screens that show it.
 */
public class EventHost {
    private final MutableStateFlow<BlockingState> eventBus = StateFlowKt.MutableStateFlow(null);

    public MutableStateFlow<BlockingState> getEventBus() {
        return eventBus;
    }
}
