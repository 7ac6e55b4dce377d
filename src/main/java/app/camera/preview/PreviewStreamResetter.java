/*
 * Returns the preview to idle when its stream is reset. It detaches the observer from the
 * PreviewView's atomic reference, cancels the observer's stored future, and removes the observer
 * from the camera state.
 */
package app.camera.preview;

import app.capture.CameraInfoProvider;

import androidx.camera.view.PreviewView;
import androidx.camera.view.PreviewView$a;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

public final class PreviewStreamResetter {
    public final PreviewView$a previewView;
    public final androidx.camera.view.a_2 viewInfo;
    public final CameraInfoProvider camera;

    public PreviewStreamResetter(PreviewView$a previewView, androidx.camera.view.a_2 viewInfo, CameraInfoProvider cameraInfoProvider) {
        this.previewView = previewView;
        this.viewInfo = viewInfo;
        this.camera = cameraInfoProvider;
    }

    public final void reset() {
        AtomicReference atomicReference = this.previewView.this$0.g;
        androidx.camera.view.a_2 observer;
        // Compare-and-set loop that clears the reference and sets IDLE only if the reference still
        // holds this observer. If another thread has replaced it, the loop ends without touching
        // the new value.
        do {
            observer = this.viewInfo;
            if (atomicReference.compareAndSet(observer, null)) {
                observer.b(PreviewView.e_2.IDLE);
                break;
            }
        } while (atomicReference.get() == observer);
        Future future = observer.e;
        if (future != null) {
            // Cancelled without interrupting, then dropped so it is not cancelled a second time.
            future.cancel(false);
            observer.e = null;
        }
        this.camera.getCameraState().c(observer);
    }
}
