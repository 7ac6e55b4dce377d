package app.call;

/**
 * Stops capture and disables the local track, but only when a capturer exists and is capturing.
 */
public final class CameraStopRunnable implements Runnable {
    public final PeerConnectionClient owner;

    @Override
    public final void run() {
        PeerConnectionClient peerConnectionClient = this.owner;
        if(peerConnectionClient.capturer != null && peerConnectionClient.capturing) {
            try {
                peerConnectionClient.capturer.stopCapture();
            } catch (InterruptedException e) {
            }

            this.owner.capturing = false;
            if(this.owner.localVideoTrack != null) {
                this.owner.localVideoTrack.setEnabled(false);
            }
        }

    }


    public CameraStopRunnable(PeerConnectionClient owner) {
        this.owner = owner;
    }
}
