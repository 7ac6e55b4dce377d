package L1;

import android.util.Log;

/**
 * Helpers under their minified name: i reports a composer whose applier is not the expected one
 * (Compose's invalidApplier, which throws); g and e write the root-detection log.
 */
public final class d_2 {

    private static final String TAG = "RootCheck";

    private d_2() {
    }

    public static void i() {
        androidx.compose.runtime.ComposablesKt.invalidApplier();
    }

    /** Notes a root indicator that was found; the caller builds no message. */
    public static void g() {
        Log.v(TAG, "root indicator detected");
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
