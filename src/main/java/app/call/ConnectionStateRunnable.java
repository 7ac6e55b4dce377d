/*
 * Reports a connection state to the meeting service. The owner's PackHandler target, which must be
 * an OnlineMeetingBackgroundService, gets Attachment.CONNECTED when connected is true and
 * DISCONNECTED otherwise. With no PackHandler, nothing happens.
 */
package app.call;

import app.dispatch.PackHandler;
import app.model2.Attachment;

import nb.features.onlinemeeting.OnlineMeetingBackgroundService;

public final class ConnectionStateRunnable implements Runnable {
    public final PeerConnectionClient owner;
    public final boolean connected;

    @Override
    public final void run() {
        PackHandler handler = this.owner.getPackHandler();
        if(handler != null) {
            boolean isConnected = this.connected;
            OnlineMeetingBackgroundService svc = (OnlineMeetingBackgroundService)handler.getTarget();
            if(isConnected) {
                svc.setConnectionState(Attachment.CONNECTED);
            } else {
                svc.setConnectionState(Attachment.DISCONNECTED);
            }
        }

    }

    public ConnectionStateRunnable(PeerConnectionClient owner, boolean connected) {
        this.owner = owner;
        this.connected = connected;
    }
}
