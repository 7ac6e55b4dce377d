package v2

import android.os.Bundle
import android.os.Parcelable

/** Reads a Parcelable of the given class from a Bundle (AndroidX BundleCompat). */
object BundleHelper {

    fun <T : Parcelable> getParcelable(bundle: Bundle, key: String, clazz: Class<T>): T? =
        androidx.core.os.BundleCompat.getParcelable(bundle, key, clazz)
}

/** Reads a Parcelable of the given class from a Bundle (AndroidX BundleCompat). */
object BundleReader {

    fun <T : Parcelable> read(bundle: Bundle, key: String, clazz: Class<T>): T? =
        androidx.core.os.BundleCompat.getParcelable(bundle, key, clazz)
}

/** The Parcelable under key as a clazz, or null (AndroidX BundleCompat). */
fun <T : Parcelable> Bundle.getParcelableCompat(key: String, clazz: Class<T>): T? =
    androidx.core.os.BundleCompat.getParcelable(this, key, clazz)
