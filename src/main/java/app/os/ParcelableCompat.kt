package app.os

import android.os.Bundle
import android.os.Parcelable

/**
 * The Parcelable under [key] in [bundle], read in the type-safe way on every API level, or null.
 */
fun <T : Parcelable> getParcelableCompat(bundle: Bundle, key: String, clazz: Class<T>): T? =
    compat.getParcelableCompat(bundle, key, clazz)
