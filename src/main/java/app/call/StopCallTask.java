package app.call;

import app.util.CallbackTask;

public final class StopCallTask  extends CallbackTask {


    /**
     * Drops the active call and reports Unknown to the gate callback.
     */
    public final void endCall() {
        ConferenceClient client = this.owner;
        client.activeCall = null;
        ConferenceClient.notifyCallback(client.gateState, ConferenceResult.Unknown);
    }

    public final  ConferenceClient owner;

    public StopCallTask(ConferenceClient owner) {
        super();
        this.owner = owner;
    }
}
