/*
 * On any fragment result, whatever its key or bundle, it switches the fragment to loading.
 */
package app.overview

import android.os.Bundle

internal class FragmentResultListener(
    private val fragment: BaseProductListFragment
) : Function2<String, Bundle, Unit> {
    override fun invoke(p1: String, p2: Bundle) {
        fragment.setLoading(true)
    }
}
