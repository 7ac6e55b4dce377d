/*
 * Releases a Surface and its SurfaceTexture once the future it listens to succeeds.
 * MeteringRepeatingSurface attaches it to a surface edge's termination future.
 */
package app.camera3;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class SurfaceReleaseCallback implements androidx.camera.core.impl.utils.futures.FutureCallback<Object> {

    public final Surface surface;
    public final SurfaceTexture surfaceTexture;

    public SurfaceReleaseCallback(Surface surface, SurfaceTexture surfaceTexture) {
        this.surface = surface;
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The surface is released before the texture that backs it.
        this.surface.release();
        this.surfaceTexture.release();
    }

    @Override
    public final void onFailure(Throwable th) {
        throw new IllegalStateException("Future should never fail. Did it get completed by GC?", th);
    }
}
