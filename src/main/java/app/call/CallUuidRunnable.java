/*
 * Runs on the main thread after call creation when a disconnect was scheduled. It stores the
 * server's call uuid as the session id, disconnects through scheduledCallback_, and then reports
 * Unknown to eventListener_.
 */
package app.call;

import java.util.UUID;

public final class CallUuidRunnable implements Runnable {

    @Override
    public final void run() {
        ConferenceClient client = this.owner;
        client.call_.setSessionId(UUID.fromString(this.callUuid));
        client.disconnect(client.scheduledCallback_);
        ConferenceClient.notifyCallback(client.eventListener_, ConferenceResult.Unknown);
    }

    public final ConferenceClient owner;

    public final String callUuid;

    public CallUuidRunnable(ConferenceClient viewModel, String callUuid) {
        this.owner = viewModel;
        this.callUuid = callUuid;
    }
}
