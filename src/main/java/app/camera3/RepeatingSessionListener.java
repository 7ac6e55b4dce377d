/*
 * When the session config's listener fires, it rebuilds the metering config. Then, if a camera is
 * linked through the MultiCallback, it asks whether metering is attached, and if so queues an
 * update on the camera's executor.
 */
package app.camera3;

import accountlist.MultiCallback;

import app.lambdas.IndexedResolver;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

public final class RepeatingSessionListener implements H.M0_2.d_2 {

    public final MeteringRepeatingSurface meteringRepeatingSurface;

    public RepeatingSessionListener(MeteringRepeatingSurface meteringRepeatingSurface) {
        this.meteringRepeatingSurface = meteringRepeatingSurface;
    }

    @Override
    public final void a(H.M0_2 sessionConfig) {
        MeteringRepeatingSurface meteringRepeatingSurface = this.meteringRepeatingSurface;
        // The rebuild happens first and does not depend on whether a camera is linked.
        meteringRepeatingSurface.repeatingRequest = meteringRepeatingSurface.createSessionConfig();
        MultiCallback multiCallback = meteringRepeatingSurface.cameraSession;
        if (multiCallback != null) {
            x.w_2 camera = (x.w_2) multiCallback.target;
            boolean attached;
            try {
                // Blocks the calling thread until the future from IndexedResolver(10, camera)
                // completes. Interruption or failure is turned into a RuntimeException.
                attached = (Boolean) androidx.concurrent.futures.b_2.a(new IndexedResolver(10, camera)).b.get();
            } catch (InterruptedException | ExecutionException e) {
                throw new RuntimeException("Unable to check if MeteringRepeating is attached.", e);
            }
            if (attached) {
                // The update uses the camera's own x_3 instance and its current config rather than
                // this listener's object, and it runs on camera.c.
                MeteringRepeatingSurface repeating = camera.x_3;
                H.M0_2 repeatingSession = repeating.repeatingRequest;
                String sessionName = x.w_2.x(repeating);
                List kinds = Collections.singletonList(H.a1_2.b_2.METERING_REPEATING);
                x.q_2 update = new x.q_2(camera, sessionName, repeatingSession, repeating.config, null, kinds);
                camera.c.execute(update);
            }
        }
    }
}
