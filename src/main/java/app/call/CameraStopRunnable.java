/*
 * Reverses CameraStartRunnable. While capturing, it stops the capturer, clears the capturing flag
 * and disables the local video track; otherwise it does nothing.
 */
package app.call;

public final class CameraStopRunnable implements Runnable {
    public final PeerConnectionClient owner;

    @Override
    public final void run() {
        PeerConnectionClient peerConnectionClient = this.owner;
        if(peerConnectionClient.getCapturer() != null && peerConnectionClient.getCapturing()) {
            try {
                peerConnectionClient.getCapturer().stopCapture();
            } catch (InterruptedException e) {
            }

            // Even when stopCapture is interrupted, the flag is still cleared and the track still
            // disabled.
            this.owner.setCapturing(false);
            if(this.owner.getLocalVideoTrack() != null) {
                this.owner.getLocalVideoTrack().setEnabled(false);
            }
        }

    }


    public CameraStopRunnable(PeerConnectionClient owner) {
        this.owner = owner;
    }
}
