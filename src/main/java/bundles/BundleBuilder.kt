package bundles

import android.os.Bundle

/**
 * Builds argument and state bundles from key-value pairs; each value goes in under the Bundle
 * type that fits it (see androidx.core.os.bundleOf). A value of an unsupported type throws
 * IllegalArgumentException.
 */
object BundleBuilder {

    @JvmStatic
    fun build(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    /** Same as [build]. */
    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = build(*pairs)

    /** Same as [build]. */
    @JvmStatic
    fun of(vararg pairs: Pair<String, Any?>): Bundle = build(*pairs)

    /** Same as [build]. */
    @JvmStatic
    fun fromPairs(vararg pairs: Pair<String, Any?>): Bundle = build(*pairs)
}
