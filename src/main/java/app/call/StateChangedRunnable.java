package app.call;

import nb.features.onlinemeeting.ServiceRef;

/**
 * After a participant sync, hands the participants to the service. owner.listener must be set,
 * or this throws.
 */
public final class StateChangedRunnable implements Runnable {
    public final ConferenceClient owner;

    @Override
    public final void run() {
        ServiceRef listener = this.owner.listener;
        // The meeting service passes the synced participants on to the screen (as
        // ParticipantUpdateRunnable does for a changed one).
        listener.outer.publishUpdate(this.owner.getParticipants());
    }


    public StateChangedRunnable(ConferenceClient viewModel) {
        this.owner = viewModel;
    }
}
