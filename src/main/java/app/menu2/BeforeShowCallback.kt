package app.menu2

/** Runs right before [FragmentLauncher] creates and shows its fragment. */
fun interface BeforeShowCallback {
    fun onBeforeShow()
}
