package bundles

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

/**
 * Reads typed values from bundles on every API level.
 */
object BundleReader {

    /** The parcelable under [key] if it is of [type], else null. */
    @JvmStatic
    fun <T : Parcelable> getParcelable(bundle: Bundle, key: String, type: Class<T>): T? =
        BundleCompat.getParcelable(bundle, key, type)
}
