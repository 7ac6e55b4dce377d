package app.events;

import coroutine.frame.CallState;

/**
 * Implementers receive events through onEvent and expose their CallState.
 */
public interface EventHost {
    void onEvent();

    CallState getEventBus();
}
