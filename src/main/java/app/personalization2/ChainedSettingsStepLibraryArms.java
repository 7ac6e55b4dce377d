// Member of app.personalization2.ChainedSettingsStep merged in by R8 from CameraX's camera2 implementation (an
// AsyncFunction of its future chain, minified L.a_2 returning the minified ListenableFuture S6.b_2: close the capture
// session, run the strategies' a(), then release the session; j0_2 and H.p0_2 are its minified capture-session and
// strategy classes, which exist nowhere in the tree), moved out verbatim because it compiles only inside that
// library. No app code uses ChainedSettingsStep as such a function; its only builder is
// PersonalizationSettingsRepository, with the repository and the fetched settings.
package app.personalization2;

import H.p0_2;

import app.camera3.j0_2;

final class ChainedSettingsStepLibraryArms implements L.a_2 {
    public final Object owner;
    public final Object dependency;

    ChainedSettingsStepLibraryArms(Object owner, Object dependency) {
        this.owner = owner;
        this.dependency = dependency;
    }

    @Override
    public final S6.b_2 apply(Object obj) {
        // The order is fixed: close the session, run the strategies' a(), then release the session
        // and return the result.
        j0_2 session = (j0_2) this.owner;
        session.close();
        p0_2 strategies = (p0_2) this.dependency;
        strategies.a();
        return session.release();
    }
}
