/*
 * TextureView-backed preview. onSurfaceRequested creates a fresh TextureView sized to the
 * requested resolution, makes it the parent's only child and stores the request. provideSurface
 * wraps the current SurfaceTexture in a Surface only when size, texture and request are all set,
 * so an early call is a no-op. A release task on the main executor resets the stream and releases
 * the surface when its completer settles. restoreSurfaceTexture reattaches a kept SurfaceTexture
 * after the view was marked detached.
 */
package app.camera.preview;

import app.callbacks.MultiCallbackLibraryArms;
import app.callbacks.SurfaceRequestCallback;
import app.dispatch3.SurfaceAttachCallback;
import app.dispatch3.SurfaceRequest;

import util.concurrent.ListenableFuture;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class TextureViewImplementation extends PreviewImplementation {
    /**
     * Set by markDetached; restoreSurfaceTexture acts only while this is true.
     */
    public boolean detached;
    /**
     * SurfaceTexture kept for reattachment, cleared once it has been restored.
     */
    public SurfaceTexture pendingSurfaceTexture;
    public PreviewStreamResetter resetter;
    public SurfaceRequest request;
    /**
     * Completer of the most recently provided surface; SurfaceReleaseTask clears it only if it is
     * still this same one.
     */
    public androidx.concurrent.futures.b_2.d_2 surfaceCompleter;
    public AtomicReference<androidx.concurrent.futures.b_2.a_2<Void>> surfaceFuture;
    public SurfaceTexture surfaceTexture;
    public TextureView textureView;

    public TextureViewImplementation(FrameLayout parent, androidx.camera.view.b_2 previewViewMeteringPointFactory) {
        super(parent, previewViewMeteringPointFactory);
    }

    @Override
    public final View getView() {
        return this.textureView;
    }

    @Override
    public final Bitmap getPreviewBitmap() {
        TextureView textureView = this.textureView;
        // Returns no bitmap unless the view exists and its surface texture is available.
        if (textureView == null || !textureView.isAvailable()) {
            return null;
        }
        return this.textureView.getBitmap();
    }

    @Override
    public final void restoreSurfaceTexture() {
        if (this.detached && this.pendingSurfaceTexture != null) {
            SurfaceTexture surfaceTexture = this.textureView.getSurfaceTexture();
            SurfaceTexture surfaceTexture2 = this.pendingSurfaceTexture;
            // Skips reattaching when the view already shows that texture; in that case both the
            // kept texture and the detached flag stay set.
            if (surfaceTexture != surfaceTexture2) {
                this.textureView.setSurfaceTexture(surfaceTexture2);
                this.pendingSurfaceTexture = null;
                this.detached = false;
            }
        }
    }

    @Override
    public final void markDetached() {
        this.detached = true;
    }

    @Override
    public final void onSurfaceRequested(SurfaceRequest request, PreviewStreamResetter resetterCallback) {
        // The requested resolution becomes both the surface size and the new view's layout size.
        Size size = request.resolution;
        this.surfaceSize = size;
        this.resetter = resetterCallback;
        FrameLayout parent = this.parentLayout;
        Objects.requireNonNull(size);
        this.textureView = new TextureView(parent.getContext());
        this.textureView.setLayoutParams(new FrameLayout.LayoutParams(this.surfaceSize.getWidth(), this.surfaceSize.getHeight()));
        this.textureView.setSurfaceTextureListener(new SurfaceTextureCallback(this));
        // The new view replaces everything in the parent, so the parent holds only this view.
        parent.removeAllViews();
        parent.addView(this.textureView);
        SurfaceRequest surfaceRequest = this.request;
        // A request still held from before is told that no surface will come, before it is
        // replaced.
        if (surfaceRequest != null) {
            surfaceRequest.willNotProvideSurface();
        }
        this.request = request;
        Executor executor = this.textureView.getContext().getMainExecutor();
        SurfaceRequestCallback recorder = new SurfaceRequestCallback(5, this, request);
        // The listener runs on the view's main executor when the request's termination future
        // completes.
        request.terminationFuture.addListener(recorder, executor);
        // Tries to provide a surface right away; this succeeds only if the surface texture is
        // already known.
        provideSurface();
    }

    @Override
    public final ListenableFuture<Void> createSurfaceFuture() {
        return androidx.concurrent.futures.b_2.a(new MultiCallbackLibraryArms(9, this));
    }

    public final void provideSurface() {
        if (this.surfaceSize != null && this.surfaceTexture != null && this.request != null) {
            // Buffer size matches the requested resolution, for example 1920x1080, so frames
            // arrive at that size.
            this.surfaceTexture.setDefaultBufferSize(this.surfaceSize.getWidth(), this.surfaceSize.getHeight());
            final Surface surface = new Surface(this.surfaceTexture);
            final SurfaceRequest surfaceRequest = this.request;
            androidx.concurrent.futures.b_2.d_2 completer = androidx.concurrent.futures.b_2.a((androidx.concurrent.futures.b_2.c_2) new SurfaceAttachCallback(2, this, surface));
            this.surfaceCompleter = completer;
            // The release task captures this surface, completer and request, so its cleanup leaves
            // later requests alone.
            completer.addListener(new SurfaceReleaseTask(this, surface, completer, surfaceRequest), this.textureView.getContext().getMainExecutor());
            // ready lets updateTransform apply the transform now that a surface exists.
            this.ready = true;
            updateTransform();
        }
    }
}
