package app.functions;

import app.flow3.AppEvent;
import app.flow3.StateEventBus;

import compose.EffectDisposer;
import compose.MutableState;

/**
 * On dispose, cancels a start event that is still held in the state.
 */
public final class StateBinding implements EffectDisposer {

    public final MutableState mutableState;
    public final StateEventBus eventBus;

    public StateBinding(MutableState mutableState, StateEventBus eventBus) {
        this.mutableState = mutableState;
        this.eventBus = eventBus;
    }

    @Override
    public final void dispose() {
        MutableState mutableState = this.mutableState;
        AppEvent.Start start = (AppEvent.Start) mutableState.getValue();
        // Nothing is pending, so there is nothing to cancel.
        if (start != null) {
            AppEvent.Cancel cancel = new AppEvent.Cancel(start);
            StateEventBus eventBus = this.eventBus;
            if (eventBus != null) {
                eventBus.tryEmit(cancel);
            }
            // Cleared even without a bus, so a second dispose emits nothing.
            mutableState.setValue(null);
        }
    }
}
