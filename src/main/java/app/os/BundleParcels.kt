package app.os

import android.os.Bundle
import android.os.Parcelable

/**
 * Reads Parcelables out of bundles; see [getParcelableCompat].
 */
object BundleParcels {
    @JvmStatic
    fun <T : Parcelable> get(bundle: Bundle, key: String, clazz: Class<T>): T? = getParcelableCompat(bundle, key, clazz)
}
