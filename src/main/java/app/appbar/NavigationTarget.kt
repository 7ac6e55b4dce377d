package app.appbar

/** What the app bar's home (navigation) button does: nothing (hidden), go back, or close. */
enum class NavigationTarget {
    NONE,
    BACK,
    CLOSE;

    companion object {
        /** No home button: the same as [NONE], as removing the home action names it. */
        @JvmField
        val REMOVE: NavigationTarget = NONE
    }
}
