package v2;

import android.os.Bundle;
import androidx.core.os.BundleKt;
import kotlin.Pair;

/**
 * AndroidX core-ktx bundleOf under its minified name: b builds a Bundle of the key/value pairs.
 */
public final class b_2 {

    private b_2() {
    }

    /** bundleOf */
    @SafeVarargs
    public static Bundle b(Pair<String, ?>... pairs) {
        return BundleKt.bundleOf(pairs);
    }
}
