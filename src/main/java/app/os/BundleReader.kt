package app.os

import android.os.Bundle
import android.os.Parcelable

/**
 * Reads Parcelables out of bundles; see [getParcelableCompat].
 */
object BundleReader {
    @JvmStatic
    fun <T : Parcelable> getParcelable(bundle: Bundle, key: String, clazz: Class<T>): T? = getParcelableCompat(bundle, key, clazz)
}
