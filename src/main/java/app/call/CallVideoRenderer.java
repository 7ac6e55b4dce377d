/*
 * Connects WebRTC video to two SurfaceViewRenderers that share one EGL context. Frames delivered
 * to remoteSink and localSink are forwarded to whichever renderers attachRenderers last set, so
 * views can be swapped without touching whatever feeds the sinks. release undoes this in a fixed
 * order: it detaches the sinks, releases the renderers, and then releases the EGL context.
 */
package app.call;

import android.content.Context;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

public final class CallVideoRenderer {
    public final String tag = CallVideoRenderer.class.getName();
    public final boolean remoteVideoVisible;
    public final boolean localVideoVisible;
    public EglBase eglBase;
    public SurfaceViewRenderer remoteRenderer;
    public SurfaceViewRenderer localRenderer;
    public final CallVideoRenderer.SwitchableVideoSink remoteSink = new CallVideoRenderer.SwitchableVideoSink();
    public final CallVideoRenderer.SwitchableVideoSink localSink = new CallVideoRenderer.SwitchableVideoSink();
    public final Context context;

    /**
     * The EGL context is created before attachRenderers, which needs it to initialise each
     * renderer.
     */
    public CallVideoRenderer(Context context, SurfaceViewRenderer surfaceViewRendererRemote, SurfaceViewRenderer surfaceViewRendererLocal, boolean localVideoVisible, boolean remoteVideoVisible) {
        this.context = context;
        this.eglBase = EglBase.create();
        this.remoteVideoVisible = remoteVideoVisible;
        this.localVideoVisible = localVideoVisible;
        this.attachRenderers(surfaceViewRendererRemote, surfaceViewRendererLocal);
    }

    /**
     * A renderer is initialised only when it differs from the one already held, so attaching the
     * same view again does not initialise it twice. Both arguments must be non-null, because
     * setMirror is called on each at the end. After release, eglBase is null and this method does
     * nothing.
     */
    public final void attachRenderers(SurfaceViewRenderer remote, SurfaceViewRenderer local) {
        if(this.eglBase != null) {
            if(remote != null && this.remoteRenderer != remote) {
                remote.init(this.eglBase.getEglBaseContext(), null);
                // The remote view fills its area and crops. The local preview fits whole and is
                // drawn above the remote surface through setZOrderMediaOverlay.
                remote.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                remote.setEnableHardwareScaler(true);
            }

            if(local != null && this.localRenderer != local) {
                local.init(this.eglBase.getEglBaseContext(), null);
                local.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                local.setZOrderMediaOverlay(true);
                local.setEnableHardwareScaler(true);
            }

            this.remoteRenderer = remote;
            this.localRenderer = local;
            SwitchableVideoSink sink = this.localSink;
            // Targets change under the sink's own lock, the same one onFrame holds, so no frame is
            // delivered while a target is being swapped.
            synchronized(sink) {
                sink.target = local;
            }

            sink = this.remoteSink;
            synchronized(sink) {
                sink.target = this.remoteRenderer;
            }

            this.remoteRenderer.setMirror(false);
            // Only the local self-view is mirrored.
            this.localRenderer.setMirror(true);
        }
    }

    public final void release() {
        // Sinks are detached before the renderers are released, so no frame reaches a released
        // renderer.
        SwitchableVideoSink localCopy = this.remoteSink;
        synchronized(localCopy) {
            this.remoteSink.target = null;
        }

        localCopy = this.localSink;
        synchronized(localCopy) {
            this.localSink.target = null;
        }

        if(this.remoteRenderer != null) {
            this.remoteRenderer.release();
            this.remoteRenderer = null;
        }

        if(this.localRenderer != null) {
            this.localRenderer.release();
            this.localRenderer = null;
        }

        // The EGL context is released last because the renderers were initialised with it.
        if(this.eglBase != null) {
            this.eglBase.release();
            this.eglBase = null;
        }

    }

    public final class SwitchableVideoSink  implements VideoSink {
        public VideoSink target;

        public SwitchableVideoSink() {
        }

        @Override
        public final synchronized void onFrame(VideoFrame videoFrame) {
            // With no target, the frame is dropped.
            if(this.target == null) {
                String tag = CallVideoRenderer.this.tag;
            } else {
                this.target.onFrame(videoFrame);
            }

        }
    }

}
