/*
 * Cleans up after a future tied to the preview settles. Both outcomes clear the previewView's
 * stored future reference. A failure also unregisters every pending capture callback in the list
 * from the camera session and then empties the list.
 */
package app.camera.preview;

import app.capture.CaptureSession;
import app.capture.PendingCaptureResult;
import app.dispatch3.CameraInternal;
import app.futures.FutureCallback;

import java.util.ArrayList;

public final class PreviewStateCallback implements FutureCallback {
    public final CameraInternal camera;
    public final ArrayList pendingResults;
    public final androidx.camera.view.a_2 previewView;

    public PreviewStateCallback(CameraInternal cameraInternal, androidx.camera.view.a_2 previewView, ArrayList arrayList) {
        this.previewView = previewView;
        this.pendingResults = arrayList;
        this.camera = cameraInternal;
    }

    @Override
    public final void onSuccess(Object obj) {
        Void ignored = (Void) obj;
        this.previewView.e = null;
    }

    @Override
    public final void onFailure(Throwable th) {
        this.previewView.e = null;
        ArrayList results = this.pendingResults;
        if (!results.isEmpty()) {
            for (PendingCaptureResult pending : (ArrayList<PendingCaptureResult>) results) {
                ((CaptureSession) this.camera).removeSessionCaptureCallback(pending);
            }
            // Cleared after the removals, so a later round starts with an empty list.
            results.clear();
        }
    }
}
