/*
 * Base for preview surfaces placed in a parent FrameLayout. Subclasses provide the view and the
 * surface handling. updateTransform maps the view onto the parent using viewInfo, scaling and
 * translating it from its top-left corner. Transforms are applied only after a subclass sets ready
 * and only while the parent has a non-zero size.
 */
package app.camera.preview;

import app.dispatch3.SurfaceRequest;
import app.ui.callbacks.RotationUtils;

import util.concurrent.ListenableFuture;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.Size;
import android.view.Display;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

public abstract class PreviewImplementation {
    public final FrameLayout parentLayout;
    public final androidx.camera.view.b_2 viewInfo;
    /**
     * Resolution of the current surface request, set by subclasses.
     */
    public Size surfaceSize;
    /**
     * Set once a surface has been provided; updateTransform does nothing until then.
     */
    public boolean ready = false;

    public PreviewImplementation(FrameLayout parent, androidx.camera.view.b_2 previewViewMeteringPointFactory) {
        this.parentLayout = parent;
        this.viewInfo = previewViewMeteringPointFactory;
    }

    public abstract View getView();

    public abstract Bitmap getPreviewBitmap();

    public abstract void restoreSurfaceTexture();

    public abstract void markDetached();

    public abstract void onSurfaceRequested(SurfaceRequest surfaceRequest, PreviewStreamResetter onSurfaceNotInUseListener);

    public abstract ListenableFuture<Void> createSurfaceFuture();

    public final void updateTransform() {
        View view = this.getView();
        if (view != null && this.ready) {
            FrameLayout parent = this.parentLayout;
            Size size = new Size(parent.getWidth(), parent.getHeight());
            int layoutDirection = parent.getLayoutDirection();
            androidx.camera.view.b_2 info = this.viewInfo;
            info.getClass();
            // Skips the transform until the parent has been laid out with a non-zero width and
            // height.
            if (size.getHeight() == 0 || size.getWidth() == 0) {
                size.toString();
                return;
            }
            if (info.f()) {
                // A TextureView also receives the matrix from info.d() as its own transform, on
                // top of the view-level scaling below.
                if (view instanceof TextureView) {
                    ((TextureView) view).setTransform(info.d());
                } else {
                    Display display = view.getDisplay();
                    if (info.g && display != null && display.getRotation() != info.e) {
                    }
                    boolean g = info.g;
                    if (!g && (!g ? info.c : -RotationUtils.toDegrees(info.e)) != 0) {
                    }
                }
                RectF surfaceRect = info.e(size, layoutDirection);
                // Pivot at the origin, so that scale and translation both work from the view's
                // top-left corner.
                view.setPivotX(0.0f);
                view.setPivotY(0.0f);
                // Scale is the target rectangle divided by the surface resolution in info.a. For
                // example, a rectangle 1080 wide over a surface 540 wide gives scaleX 2.
                view.setScaleX(surfaceRect.width() / info.a.getWidth());
                view.setScaleY(surfaceRect.height() / info.a.getHeight());
                // Translation is measured from the view's laid-out position, so subtracting
                // getLeft and getTop puts its corner at the rectangle's corner.
                view.setTranslationX(surfaceRect.left - ((float) view.getLeft()));
                view.setTranslationY(surfaceRect.top - ((float) view.getTop()));
            }
        }
    }
}
