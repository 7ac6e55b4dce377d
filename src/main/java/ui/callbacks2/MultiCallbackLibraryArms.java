// Member of ui.callbacks2.MultiCallback merged in by R8 from CameraX's camera2 internals (reissueIfOpened: re-issues
// the repeating request of the minified app.camera3.j0_2 capture session while it is OPENED, under the session's
// lock), moved out verbatim because it compiles only inside that library; no app code calls it or builds
// MultiCallback with a capture session.
package ui.callbacks2;

import app.camera3.j0_2;

final class MultiCallbackLibraryArms {
    public final Object obj;

    MultiCallbackLibraryArms(Object obj) {
        this.obj = obj;
    }

    public void reissueIfOpened() {

        j0_2 session = (j0_2) obj;

        // The state test and the call both run under session.a, so other code locking on it cannot
        // interleave between them.
        synchronized(session.a) {

            if (session.i == j0_2.a_2.OPENED)
                session.p(session.f);
        }
    } // reissueIfOpened
}
