package app.call;

import app.dispatch.PackHandler;

import nb.features.onlinemeeting.OnlineMeetingBackgroundService;

/**
 * Sends CONNECTED or DISCONNECTED to the service behind stateHandler. Nothing happens once the
 * handler is null.
 */
public final class ConnectionStateRunnable implements Runnable {
    public final PeerConnectionClient owner;
    public final boolean connected;

    @Override
    public final void run() {
        PackHandler handler = this.owner.stateHandler;
        if(handler != null) {
            boolean isConnected = this.connected;
            // The handler's target must be the background service, or the cast throws.
            OnlineMeetingBackgroundService svc = (OnlineMeetingBackgroundService)handler.target;
            if(isConnected) {
                svc.setConnectionState(connection.DataProcessor.CONNECTED);
            } else {
                svc.setConnectionState(connection.DataProcessor.DISCONNECTED);
            }
        }

    }

    public ConnectionStateRunnable(PeerConnectionClient owner, boolean connected) {
        this.owner = owner;
        this.connected = connected;
    }
}
