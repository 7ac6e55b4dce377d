/*
 * Waits 500 ms and, if the fragment is still added, finds the first SeparatorFragment whose next
 * fragment in the parent manager is not hidden. It then passes that separator to o on the
 * transaction from T2.a_2 and calls l.
 */
package app.home.ui

import kotlinx.coroutines.delay
import nb.features.home.view.BaseMvpFragment
import nb.features.home.view.SeparatorFragment

suspend fun showDelayedBanner(view: BaseMvpFragment<*, *>) {
    delay(500)
    if (view.isAdded) {
        // Pairs every fragment with the index of the fragment that follows it
        val lastBanner = view.parentFragmentManager.fragments.mapIndexed { index, fragment ->
            Pair(fragment, index + 1)
        }.filter {
            // A separator in last place has no follower, so getOrNull yields null, which is not
            // false, and the separator is dropped.
            return@filter it.first is SeparatorFragment
                    && view.parentFragmentManager.fragments.getOrNull(it.second)?.isHidden == false
        }.map {
            return@map it.first
        }.firstOrNull()


        if (lastBanner != null) {
            val transaction = T2.a_2(view.parentFragmentManager)
            transaction.o(lastBanner)
            transaction.l()
        }
    }
}
