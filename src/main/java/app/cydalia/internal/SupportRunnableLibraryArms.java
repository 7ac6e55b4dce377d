// Arm of app.cydalia.internal.SupportRunnable merged in by R8 from CameraX's video encoder (kind 2: running an
// EncoderState callback), moved out verbatim because it compiles only inside that library (encoder.EncoderState stands
// for its minified class, which exists nowhere in the tree). Nothing builds SupportRunnable kind 2.
package app.cydalia.internal;

import encoder.EncoderState;

final class SupportRunnableLibraryArms {
    private SupportRunnableLibraryArms() {
    }

    /** SupportRunnable kind 2, on its target. */
    static void run2(Object target) {
                ((EncoderState.Callback) target).execute();
                return;
    }
}
