/*
 * Sorts by preferredOrder, highest first: comparing 5 with 2 gives 2 - 5 = -3, so 5 comes first.
 */
package app.browser.custom

import android.content.pm.ResolveInfo

internal object PreferredOrderComparator: Comparator<ResolveInfo> {
    override fun compare(o1: ResolveInfo, o2: ResolveInfo): Int {
        return o2.preferredOrder - o1.preferredOrder
    }
}
