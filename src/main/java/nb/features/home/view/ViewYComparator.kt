/*
 * Orders fragments by view y, top first; compareValues puts fragments without a view first.
 */
package nb.features.home.view

import androidx.fragment.app.Fragment
class ViewYComparator : Comparator<Fragment> {
    override fun compare(first: Fragment, second: Fragment): Int {
        return compareValues(first.view?.y, second.view?.y)
    }
}
