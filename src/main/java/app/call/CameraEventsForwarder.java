/*
 * Turns WebRTC camera events into PeerConnectionClient state. Disconnect, freeze, close and error
 * clear the capturing flag and post a disconnected state, while opening and first frame post a
 * connected state. Clearing the flag lets CameraStartRunnable start capture again, since it acts
 * only when capturing is false.
 */
package app.call;

import org.webrtc.CameraVideoCapturer;

public final class CameraEventsForwarder implements CameraVideoCapturer.CameraEventsHandler {
    @Override
    public final void onCameraDisconnected() {
        this.owner.setCapturing(false);
        PeerConnectionClient.postConnectionState(owner, false);
    }

    @Override
    public final void onCameraFreezed(String message) {
        this.owner.setCapturing(false);
        PeerConnectionClient.postConnectionState(owner, false);
    }

    /**
     * Opening leaves the capturing flag unchanged; only the state is posted.
     */
    @Override
    public final void onCameraOpening(String cameraName) {
        PeerConnectionClient.postConnectionState(owner, true);
    }

    @Override
    public final void onFirstFrameAvailable() {
        PeerConnectionClient.postConnectionState(owner, true);
    }

    @Override
    public final void onCameraClosed() {
        this.owner.setCapturing(false);
        PeerConnectionClient.postConnectionState(this.owner, false);
    }

    @Override
    public final void onCameraError(String message) {
        this.owner.setCapturing(false);
        PeerConnectionClient.postConnectionState(this.owner, false);
    }

    public final PeerConnectionClient owner;


    public CameraEventsForwarder(PeerConnectionClient owner) {
        this.owner = owner;
    }
}
