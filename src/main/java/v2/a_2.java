package v2;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.core.os.BundleCompat;

/**
 * AndroidX BundleCompat under its minified name: a reads a Parcelable of the given class.
 */
public final class a_2 {

    private a_2() {
    }

    /** BundleCompat.getParcelable: the value under key as a clazz, or null. */
    public static <T extends Parcelable> T a(Bundle bundle, String key, Class<T> clazz) {
        return BundleCompat.getParcelable(bundle, key, clazz);
    }
}
