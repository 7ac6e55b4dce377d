package v2

import android.os.Bundle
import androidx.core.os.bundleOf

/** Builds argument and result Bundles from key/value pairs (AndroidX bundleOf). */
object BundleBuilder {

    fun build(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    fun of(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

    /** A new, empty Bundle. */
    fun create(): Bundle = Bundle()

    /** A new, empty Bundle. */
    fun emptyBundle(): Bundle = Bundle()
}
