package app.call;

import events.StateEvent;

import nb.features.onlinemeeting.ServiceRef;

/**
 * Calls getParticipants first, then announces CHANGED to the service. owner.listener must be set,
 * or this throws.
 */
public final class StateChangedRunnable implements Runnable {
    public final ConferenceClient owner;

    @Override
    public final void run() {
        ServiceRef listener = this.owner.listener;
        this.owner.getParticipants();
        StateEvent.Type type = StateEvent.Type.CHANGED;

        listener.outer.notifyChange(type);
    }


    public StateChangedRunnable(ConferenceClient viewModel) {
        this.owner = viewModel;
    }
}
