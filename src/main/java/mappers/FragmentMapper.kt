package mappers

import androidx.fragment.app.Fragment

/**
 * Maps a list entry to the fragment it is. [kind] 8 is the home screen's child widgets, which are
 * the fragments themselves (sorted by their views' position before the mapping).
 */
class FragmentMapper(private val kind: Int) : (Any?) -> Fragment {
    override fun invoke(item: Any?): Fragment = item as Fragment
}
