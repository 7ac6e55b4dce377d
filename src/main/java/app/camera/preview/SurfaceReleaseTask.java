/*
 * Runs once a provided surface's completer settles. It triggers the pending stream reset, releases
 * the Surface, and clears the owner's completer and request fields only if they still refer to the
 * ones this task was created for.
 */
package app.camera.preview;

import app.dispatch3.SurfaceRequest;

import android.view.Surface;

public final class SurfaceReleaseTask implements Runnable {
    public final TextureViewImplementation owner;
    public final Surface surface;
    public final androidx.concurrent.futures.b_2.d_2 completer;
    public final SurfaceRequest request;

    public SurfaceReleaseTask(TextureViewImplementation owner, Surface surface, androidx.concurrent.futures.b_2.d_2 completer, SurfaceRequest request) {
        this.owner = owner;
        this.surface = surface;
        this.completer = completer;
        this.request = request;
    }

    @Override
    public final void run() {
        PreviewStreamResetter previewStreamResetter = this.owner.resetter;
        if (previewStreamResetter != null) {
            previewStreamResetter.reset();
            this.owner.resetter = null;
        }
        this.surface.release();
        // Identity checks stop an old task from clearing a newer completer or request that a later
        // provideSurface or onSurfaceRequested has set.
        if (this.owner.surfaceCompleter == this.completer) {
            this.owner.surfaceCompleter = null;
        }
        if (this.owner.request == this.request) {
            this.owner.request = null;
        }
    }
}
