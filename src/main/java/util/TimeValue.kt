package util

import app.ui6.FragmentType

/** Where a screen of the registry opens. */
object TimeValue {
    /**
     * Whether [type] is a fragment, shown inside the main fragment activity; false for an activity
     * entry and for null.
     */
    @JvmStatic
    fun opensInMainFragment(type: FragmentType?): Boolean = type?.isFragment == true
}
