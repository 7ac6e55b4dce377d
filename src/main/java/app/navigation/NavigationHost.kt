package app.navigation

/**
 * An activity that selects its content fragments itself (the bottom navigation activity) and records
 * when it last selected one, as [android.os.SystemClock.elapsedRealtime] milliseconds.
 */
interface NavigationHost {

    /** When the host last put a selected fragment in place; null when none was recorded or it was cleared. */
    val lastFragmentSelectedTimestamp: Long?

    /** Forgets the last selection time, so nothing is taken as recently selected. */
    fun clearLastFragmentSelectedTimestamp()

    /** The host of activities that don't select fragments: it never has a selection time. */
    object None : NavigationHost {
        override val lastFragmentSelectedTimestamp: Long? get() = null

        override fun clearLastFragmentSelectedTimestamp() = Unit
    }
}
