/*
 * Supplies the body for a future. It wraps the completer in a CaptureResultCallbackAdapter,
 * records the adapter in pendingResults and registers it as a session capture callback, so the
 * future completes on the next completed capture. PreviewStateCallback walks a list of the same
 * kind to unregister such adapters on failure.
 */
package app.camera.preview;

import app.capture.CaptureSession;
import app.dispatch3.CameraInternal;
import app.util2.AppUtils;

import java.util.ArrayList;

public final class CaptureResultAttacher implements androidx.concurrent.futures.b_2.c_2 {
    public final CameraInternal camera;
    public final androidx.camera.view.a_2 previewView;
    public final ArrayList pendingResults;

    public CaptureResultAttacher(CameraInternal cameraInternal, androidx.camera.view.a_2 previewView, ArrayList arrayList) {
        this.previewView = previewView;
        this.camera = cameraInternal;
        this.pendingResults = arrayList;
    }

    @Override
    public final Object e(androidx.concurrent.futures.b_2.a_2 completer) {
        CaptureResultCallbackAdapter captureResultCallbackAdapter = new CaptureResultCallbackAdapter(completer, this.camera);
        // Recorded before registering, so a failure path can find the callback and remove it.
        this.pendingResults.add(captureResultCallbackAdapter);
        ((CaptureSession) this.camera).addSessionCaptureCallback(AppUtils.getSharedFileCache(), captureResultCallbackAdapter);
        return "waitForCaptureResult";
    }
}
