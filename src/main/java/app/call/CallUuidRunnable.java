package app.call;

import java.util.UUID;

/**
 * Stores the call UUID, then disconnects and reports Unknown. An invalid UUID throws before either
 * step.
 */
public final class CallUuidRunnable implements Runnable {

    @Override
    public final void run() {
        ConferenceClient client = this.owner;
        client.activeCall.callUuid = UUID.fromString(this.callUuid);
        client.disconnect(client.pendingCallback);
        ConferenceClient.notifyCallback(client.gateState, ConferenceResult.Unknown);
    }

    public final ConferenceClient owner;

    public final String callUuid;

    public CallUuidRunnable(ConferenceClient viewModel, String callUuid) {
        this.owner = viewModel;
        this.callUuid = callUuid;
    }
}
