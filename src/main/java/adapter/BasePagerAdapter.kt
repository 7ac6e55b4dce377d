package adapter

import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * A PagerAdapter whose pages are built in and removed from the ViewPager itself: subclasses
 * implement the ViewPager forms of instantiateItem and destroyItem, which the container forms
 * hand on to.
 */
abstract class BasePagerAdapter : PagerAdapter() {

    abstract fun instantiateItem(collection: ViewPager, position: Int): Any

    abstract fun destroyItem(container: ViewPager, position: Int, obj: Any)

    final override fun instantiateItem(container: ViewGroup, position: Int): Any =
        instantiateItem(container as ViewPager, position)

    final override fun destroyItem(container: ViewGroup, position: Int, obj: Any) =
        destroyItem(container as ViewPager, position, obj)
}
