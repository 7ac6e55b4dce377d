/*
 * Completes a pending future once a capture finishes, then unregisters itself from the camera's
 * capture session so that it stops receiving later results.
 */
package app.camera.preview;

import app.capture.CaptureResult;
import app.capture.CaptureSession;
import app.capture.PendingCaptureResult;
import app.dispatch3.CameraInternal;

public final class CaptureResultCallbackAdapter extends PendingCaptureResult {
    public final androidx.concurrent.futures.b_2.a_2 completer;

    public final CameraInternal camera;

    public CaptureResultCallbackAdapter(androidx.concurrent.futures.b_2.a_2 completer, CameraInternal camera) {
        this.completer = completer;
        this.camera = camera;
    }

    @Override
    public final void onCaptureCompleted(int i, CaptureResult captureResult) {
        // The capture index and result are ignored; only the fact of completion matters.
        this.completer.b(null);
        ((CaptureSession) this.camera).removeSessionCaptureCallback(this);
    }
}
