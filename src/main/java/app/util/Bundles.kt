package app.util

import android.os.Bundle
import androidx.core.os.bundleOf

/** Builds Bundles from key-value pairs; see androidx.core.os.bundleOf for the value types. */
object BundleUtils {

    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    @JvmStatic
    fun fromPairs(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)
}

/** Builds a Bundle from key-value pairs; see androidx.core.os.bundleOf for the value types. */
object BundleBuilder {

    @JvmStatic
    fun build(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)
}
