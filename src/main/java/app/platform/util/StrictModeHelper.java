/*
 * Turns on permitUnsafeIntentLaunch for a StrictMode VM policy builder and returns the builder.
 */
package app.platform.util;

import android.os.StrictMode;

public final class StrictModeHelper {
    public static StrictMode.VmPolicy.Builder allowUnsafeIntentLaunch(StrictMode.VmPolicy.Builder builder) {
        return builder.permitUnsafeIntentLaunch();
    }
}
