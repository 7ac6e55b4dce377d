/*
 * Copies each transform update of a surface request into the PreviewView's view info: crop rect,
 * rotation, target rotation, resolution, the front-facing flag, the camera-transform flag and the
 * sensor-to-buffer matrix. It then sets the PreviewView's e flag from the target rotation and the
 * current implementation type, and calls b() on the view.
 */
package app.camera.preview;

import app.capture.CameraInfoProvider;
import app.dispatch3.SurfaceRequest;
import app.dispatch3.SurfaceRequestUpdate;

import android.util.Size;

import androidx.camera.view.PreviewView;
import androidx.camera.view.PreviewView$a;

import java.util.Objects;

public final class TransformUpdateListener implements SurfaceRequest.TransformListener {
    public final CameraInfoProvider camera;
    public final PreviewView$a surfaceProvider;
    public final SurfaceRequest surfaceRequest;

    public TransformUpdateListener(PreviewView$a previewViewSurfaceRequestCallback, CameraInfoProvider cameraInfoProvider, SurfaceRequest surfaceRequest) {
        this.surfaceProvider = previewViewSurfaceRequestCallback;
        this.camera = cameraInfoProvider;
        this.surfaceRequest = surfaceRequest;
    }

    @Override
    public final void onSurfaceRequestUpdated(SurfaceRequestUpdate transform) {
        this.surfaceProvider.getClass();
        Objects.toString(transform);
        // frontFacing is true when the camera reports lens facing 0.
        boolean frontFacing = this.camera.getCameraInfo().getLensFacing() == 0;
        PreviewView view = this.surfaceProvider.this$0;
        Size size = this.surfaceRequest.resolution;
        androidx.camera.view.b_2 info = view.d;
        info.getClass();
        Objects.toString(transform);
        Objects.toString(size);
        info.b = transform.cropRect;
        info.c = transform.rotationDegrees;
        // The target rotation is assigned to info.e and also kept in i for the check below.
        int i = info.e = transform.targetRotation;
        info.a = size;
        info.f = frontFacing;
        info.g = transform.hasCameraTransform;
        info.d = transform.sensorToBufferTransform;
        // With a target rotation other than -1, the flag is true only for a
        // SurfaceViewImplementation; with -1 it is always true. For example, target rotation 0 on
        // a TextureViewImplementation gives false.
        if (i != -1) {
            PreviewImplementation previewImplementation = view.b;
            if (previewImplementation == null || !(previewImplementation instanceof SurfaceViewImplementation)) {
                view.e = false;
            } else {
                view.e = true;
            }
        } else {
            view.e = true;
        }
        view.b();
    }
}
