package app.state

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

/** Reads a typed Parcelable out of a Bundle on every API level, through AndroidX's BundleCompat. */
object BundleParcels {

    @JvmStatic
    fun <T : Parcelable> getParcelable(bundle: Bundle, key: String, clazz: Class<T>): T? =
        BundleCompat.getParcelable(bundle, key, clazz)
}
