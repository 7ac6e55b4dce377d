/*
 * Reports the outcome of a stream future into the controller's tapToFocusState. A successful
 * result posts 2, an unsuccessful one posts 3, and a failure other than cancellation posts 4.
 */
package app.camera.preview;

import app.dispatch3.CaptureErrors;
import app.dispatch3.StreamResult;
import app.futures.FutureCallback;

public final class StreamStateCallback implements FutureCallback {
    public final CameraController previewView;

    public StreamStateCallback(CameraController cameraController) {
        this.previewView = cameraController;
    }

    @Override
    public final void onSuccess(Object obj) {
        StreamResult streamResult = (StreamResult) obj;
        // A null result leaves the state unchanged.
        if (streamResult == null) {
            return;
        }
        this.previewView.tapToFocusState.k(streamResult.successful ? 2 : 3);
    }

    @Override
    public final void onFailure(Throwable th) {
        // Cancellation is not reported, so the state stays where it was.
        if (!(th instanceof CaptureErrors.CancelledException)) {
            this.previewView.tapToFocusState.k(4);
        }
    }
}
