/*
 * Starts camera capture at 1280x720 and 30 fps when a capturer exists and capture is not already
 * running, enabling the local video track first. The capturing flag makes a repeated run a no-op
 * until capture stops.
 */
package app.call;

public final class CameraStartRunnable implements Runnable {
    public final PeerConnectionClient owner;


    @Override
    public final void run() {
        PeerConnectionClient peerConnectionClient = this.owner;
        if(peerConnectionClient.getCapturer() != null && !peerConnectionClient.getCapturing()) {
            if(this.owner.getLocalVideoTrack() != null) {
                this.owner.getLocalVideoTrack().setEnabled(true);
            }

            this.owner.getCapturer().startCapture(1280, 720, 30);
            this.owner.setCapturing(true);
        }

    }

    public CameraStartRunnable(PeerConnectionClient owner) {
        this.owner = owner;
    }
}
