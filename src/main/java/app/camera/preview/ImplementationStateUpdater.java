/*
 * When a camera session arrives, it stores the session on the binder before unbinding everything
 * and restarting the camera with state tracking, so the rebuild runs against the new session.
 */
package app.camera.preview;

import app.functional.Mapper;

public final class ImplementationStateUpdater implements Mapper {
    public final CameraUseCaseBinder implementation;

    public ImplementationStateUpdater(CameraUseCaseBinder implementation) {
        this.implementation = implementation;
    }

    @Override
    public final Object apply(Object obj) {
        CameraSession session = (CameraSession) obj;
        this.implementation.session = session;
        this.implementation.unbindAllAndRecreate();
        this.implementation.startCameraAndTrackStates();
        return null;
    }
}
