/*
 * Serves a fixed array of fragments as pager pages, indexed directly by position.
 */
package app.actions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentManager

/**
 * FragmentPagerAdapter is deprecated in AndroidX; the suppression only silences that warning.
 */
@Suppress("DEPRECATION")
class PagesAdapter(
    fragmentManager: FragmentManager,
    @JvmField val pages: Array<Fragment>,
) : FragmentPagerAdapter(fragmentManager) {
    override fun getCount(): Int = pages.size

    override fun getItem(position: Int): Fragment = pages[position]
}
