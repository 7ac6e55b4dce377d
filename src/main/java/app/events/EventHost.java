package app.events;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Implementers receive events through onEvent and expose their blocking-event state.
 */
public interface EventHost {
    void onEvent();

    MutableStateFlow<BlockingState> getEventBus();
}
