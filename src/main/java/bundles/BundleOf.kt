package bundles

import android.os.Bundle

/**
 * A bundle holding the given key-value pairs; see [BundleBuilder.build].
 */
fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = BundleBuilder.build(*pairs)
