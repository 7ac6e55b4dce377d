package bundles

import android.os.Bundle

/**
 * A bundle holding the given key-value pairs; see [BundleBuilder.build].
 */
fun createBundle(vararg pairs: Pair<String, Any?>): Bundle = BundleBuilder.build(*pairs)

/**
 * A bundle holding the given key-value pairs; see [BundleBuilder.build].
 */
fun build(vararg pairs: Pair<String, Any?>): Bundle = BundleBuilder.build(*pairs)
